// Stands for the Play services Parcel helpers the copied binder proxies write their arguments with.
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    private ParcelHelper() {
    }

    /** Writes a presence flag (1, or 0 for null) and then the bundle. */
    public static void writeBundle(Parcel parcel, Parcelable bundle) {
        if (bundle == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
    }

    /** Writes the interface's binder (or null). */
    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeObject(Parcel parcel, IInterface value) {
        writeInterface(parcel, value);
    }
}
