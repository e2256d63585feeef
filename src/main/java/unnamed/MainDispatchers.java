/*
 * Picks the dispatcher stored in mainDispatcher once, at class initialization, based on a system
 * property.
 */
package unnamed;

public abstract class MainDispatchers {
    public static final MainDispatcher mainDispatcher;

    static {
        int version = VersionInfo.version;
        String propertyOrNull = null;
        // If reading the property throws SecurityException, the value stays null, so the fallback
        // dispatcher is chosen.
        try {
            propertyOrNull = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        MainDispatcher dispatcher;
        // The main dispatcher is only used when the property is explicitly set to true
        if ((propertyOrNull != null) ? !Boolean.parseBoolean(propertyOrNull) : true) {
            dispatcher = FallbackDispatcher.instance;
        } else {
            DefaultDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
            MainThreadDispatcher mainThreadDispatcher = MainDispatcherLoader.MAIN_DISPATCHER;
            dispatcher = mainThreadDispatcher;
            MainThreadDispatcher immediate = mainThreadDispatcher.immediate;
            // A null MAIN_DISPATCHER also falls back, so mainDispatcher is never left null.
            if (dispatcher == null) {
                dispatcher = FallbackDispatcher.instance;
            }
        }
        mainDispatcher = dispatcher;
    }
}
