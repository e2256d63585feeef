// Stands for the string-concatenation helper the copied Mobile Ads value classes call to append two labelled int fields.
package unnamed;

public final class Strings {
    private Strings() {
    }

    public static void appendFields(StringBuilder builder, String label1, int value1, String label2, int value2) {
        builder.append(label1).append(value1).append(label2).append(value2);
    }
}
