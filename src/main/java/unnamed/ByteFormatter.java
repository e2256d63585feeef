package unnamed;

import kotlin.text.CharsKt;

/** Stands for Kotlin text helpers the copied classes call under this name (checkRadix), and a hex formatter (format). */
public final class ByteFormatter {

    private ByteFormatter() {
    }

    /** Throws IllegalArgumentException unless radix is in 2..36; returns it. */
    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }

    /** Lower-case hex of the bytes, two digits each (as Firestore's Bytes prints them). */
    public static String format(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
