/*
 * Record of a timestamp plus salt, nonce and ciphertext byte arrays, compared by array contents
 * and written as a safe-parcelable object with numbered fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SessionData extends SafeParcelableBase {
    public static final Parcelable.Creator<SessionData> CREATOR = new ParcelCreator(13);
    public final long timestamp;
    public final byte[] salt;
    public final byte[] nonce;
    public final byte[] ciphertext;

    /**
     * Each array goes through Checks.checkNotNull and is stored as given, so later changes the
     * caller makes to it show through.
     */
    public SessionData(long timestamp, byte[] salt, byte[] nonce, byte[] ciphertext) {
        this.timestamp = timestamp;
        Checks.checkNotNull(salt);
        this.salt = salt;
        Checks.checkNotNull(nonce);
        this.nonce = nonce;
        Checks.checkNotNull(ciphertext);
        this.ciphertext = ciphertext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SessionData)) {
            return false;
        }
        SessionData sessionData = (SessionData) obj;
        // Instances built from separate arrays with identical contents are equal.
        return this.timestamp == sessionData.timestamp &&
                Arrays.equals(this.salt, sessionData.salt) &&
                Arrays.equals(this.nonce, sessionData.nonce) &&
                Arrays.equals(this.ciphertext, sessionData.ciphertext);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{
                Long.valueOf(this.timestamp),
                this.salt,
                this.nonce,
                this.ciphertext
        });
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written as ids 1 to 4 in declaration order, and the timestamp header declares
        // 8 bytes, the size of a long. The value from beginObjectHeader goes to finishObjectHeader
        // after the last field, so any new field belongs between those calls.
        int beginObjectHeader = ContextSwitchKt.beginObjectHeader(parcel, 20293);
        ContextSwitchKt.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.timestamp);
        ContextSwitchKt.writeByteArray(parcel, 2, this.salt);
        ContextSwitchKt.writeByteArray(parcel, 3, this.nonce);
        ContextSwitchKt.writeByteArray(parcel, 4, this.ciphertext);
        ContextSwitchKt.finishObjectHeader(parcel, beginObjectHeader);
    }
}
