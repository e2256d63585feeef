/*
 * Parcelable that wraps one string. writeToParcel opens a header, writes value as field 1 and then
 * finishes the header, so any new field write belongs between those two calls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<StringParcelable> CREATOR = new IndexedParcelCreator(18);
    public final String value;

    public StringParcelable(String str) {
        this.value = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ContextSwitchKt.beginHeader(parcel, 20293);
        ContextSwitchKt.writeString(parcel, 1, this.value);
        ContextSwitchKt.finishHeader(parcel, header);
    }
}
