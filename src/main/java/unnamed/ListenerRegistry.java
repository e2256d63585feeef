/*
 * Holds one shared raw HashMap, empty at creation, in a process-wide singleton.
 */
package unnamed;

import java.util.HashMap;

public final class ListenerRegistry {
    public static final ListenerRegistry INSTANCE = new ListenerRegistry();
    public final HashMap entries = new HashMap();

}
