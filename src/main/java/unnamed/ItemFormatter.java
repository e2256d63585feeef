package unnamed;

import java.util.List;

// Stands for the list formatter RequestKey.toString calls (library unidentified): the items' strings joined by ", ".
public final class ItemFormatter {
    private ItemFormatter() {
    }

    public static String describe(List items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
