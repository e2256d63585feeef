/*
 * Rebuilds a StringParcelable from a Play services safe-parcel and makes arrays of that type, but
 * only for kind 18; any other kind makes both methods throw IllegalStateException.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

// Stands for the R8-merged Parcelable.Creator of Play services safe-parcelables, picked by kind; kind 18 reads a
// StringParcelable (field 1: the string).
@SuppressWarnings("rawtypes")
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind != 18) {
            throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
        // validateObjectHeader reads the object header and returns the position where its payload
        // ends; the loop reads fields up to that end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field 1 holds the string; any other field is skipped by the size in its header, so
            // extra fields do not break reading. If field 1 is absent, value stays null.
            if (SafeParcelReader.getFieldId(header) == 1) {
                value = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws when the reads did not stop exactly at the payload's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringParcelable(value);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind != 18) {
            throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
        return new StringParcelable[size];
    }
}
