// Stands for the string-concatenation helper the copied Okio code builds its messages with: prefix followed by the value.
package unnamed;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String formatLong(long value, String prefix) {
        return prefix + value;
    }
}
