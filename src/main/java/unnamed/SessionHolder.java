package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands for the sessions StopAllReceiver stops: every registered session is told of the broadcast.
 * INSTANCES is read and changed under LOCK.
 */
public abstract class SessionHolder {
    public static final Object LOCK = new Object();
    public static final Map<Object, SessionHolder> INSTANCES = new HashMap<>();

    public abstract void handleBroadcast();
}
