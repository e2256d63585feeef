/*
 * Wraps a string in double quotes, replacing each character below 93 that has an entry in the
 * escapes table. Text between replacements is copied in slices rather than one character at a
 * time. The static block fills both tables once, when the class loads.
 */
package unnamed;

public abstract class JsonEscapes {
    public static final String[] escapes;
    public static final byte[] escapeFlags;

    static {
        String[] strArr = new String[93];
        for (int i = 0; i < 32; i++) {
            // Builds four lowercase hex digits from the high nibble down; for i = 31 the shifts
            // give 0, 0, 1 and 15, so the entry is 001f.
            strArr[i] = "" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
        }
        strArr[34] = "\\\"";
        strArr[92] = "\\\\";
        strArr[9] = "";
        strArr[8] = "";
        strArr[10] = "";
        strArr[13] = "";
        strArr[12] = "";
        escapes = strArr;
        byte[] bArr = new byte[93];
        for (int i2 = 0; i2 < 32; i2++) {
            bArr[i2] = 1;
        }
        bArr[34] = 34;
        bArr[92] = 92;
        bArr[9] = 116;
        bArr[8] = 98;
        bArr[10] = 110;
        bArr[13] = 114;
        bArr[12] = 102;
        escapeFlags = bArr;
    }

    public static final void appendEscaped(String str, StringBuilder sb) {
        str.getClass();
        sb.append('\"');
        int length = str.length();
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            char cCharAt = str.charAt(i2);
            String[] strArr = escapes;
            // Characters at or past the table length, or whose entry is null, stay in the pending
            // run and are copied later.
            if (cCharAt < strArr.length && strArr[cCharAt] != null) {
                // Flushes the untouched run from i up to this character, then the replacement; i
                // then points just past it.
                sb.append(str, i, i2);
                sb.append(strArr[cCharAt]);
                i = i2 + 1;
            }
        }
        // If no character was replaced, i is still 0 and the whole string is appended in one call;
        // otherwise only the tail after the last replacement remains.
        if (i != 0) {
            sb.append(str, i, str.length());
        } else {
            sb.append(str);
        }
        sb.append('\"');
    }

    public static final char hexDigit(int i) {
        // Only the low four bits count; 0 to 9 add 48 to give '0' to '9', and 10 to 15 add 87 to
        // give 'a' to 'f', so 11 becomes 'b'.
        int i2 = i & 15;
        if (i2 < 10) {
            return (char) (i2 + 48);
        }
        return (char) (i2 + 87);
    }
}
