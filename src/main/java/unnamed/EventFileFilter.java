package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filters file names by prefix; the selector picks which prefix is accepted.
 */
public final class EventFileFilter implements FilenameFilter {
    public final int mSelector;

    public EventFileFilter(int selector) {
        mSelector = selector;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Selectors 0, 1 and 2 each pick one prefix. Any other value uses the trailing-underscore
        // rule: "event_3" passes, "event_3_" does not.
        switch (mSelector) {
            case 0:
                return name.startsWith("aqs.");
            case 1:
                return name.startsWith(".ae");
            case 2:
                return name.startsWith("event");
            default:
                // Event files whose name ends with "_" are excluded.
                return name.startsWith("event") && !name.endsWith("_");
        }
    }
}
