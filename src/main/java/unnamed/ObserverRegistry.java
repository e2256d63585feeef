/*
 * Holds one process-wide, insertion-ordered set shared through a static field.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class ObserverRegistry {
    public static final LinkedHashSet registry = new LinkedHashSet();
}
