/*
 * Rebuilds a SessionData from a safe-parcel. createFromParcel walks the field headers up to the
 * object's end and collects four fields, while newArray makes a typed array; both throw for any
 * kind other than 13.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

// Stands for the R8-merged Parcelable.Creator of Play services safe-parcelables, picked by kind; kind 13 reads a
// SessionData (field 1: timestamp, 2: salt, 3: nonce, 4: ciphertext).
@SuppressWarnings("rawtypes")
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind != 13) {
            throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
        // Checks the object header and returns the end position of its fields, which bounds the
        // loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: a zero timestamp and null arrays.
        long timestamp = 0;
        byte[] salt = null;
        byte[] nonce = null;
        byte[] ciphertext = null;
        // Each pass reads one header holding the field id and size, and the matching read moves
        // the position past that field.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    salt = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    nonce = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    ciphertext = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped by their recorded size, so extra fields don't
                    // stop the parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless reading stopped exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SessionData(timestamp, salt, nonce, ciphertext);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind != 13) {
            throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
        return new SessionData[size];
    }
}
