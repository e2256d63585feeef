// Stands for Guava's LazyLogger as the copied Guava futures use it: a java.util.logging Logger made on first use.
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
    public final String loggerName;
    private volatile Logger logger;

    public LazyLogger(int kind, Class<?> ownerOfLogger) {
        this.loggerName = ownerOfLogger.getName();
    }

    public Logger get() {
        Logger local = logger;
        if (local == null) {
            local = Logger.getLogger(loggerName);
            logger = local;
        }
        return local;
    }
}
