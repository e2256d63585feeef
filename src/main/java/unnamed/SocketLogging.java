// Stands for Okio's JVM socket helpers as the copied Okio socket timeout uses them: its logger and the Android getsockname check.
package unnamed;

import java.util.logging.Logger;

public final class SocketLogging {
    public static final Logger logger = Logger.getLogger("okio.Okio");

    private SocketLogging() {
    }

    /** True for the AssertionError Android throws when closing an already closed socket. */
    public static boolean isSocketClosedError(AssertionError error) {
        String message = error.getMessage();
        return error.getCause() != null && message != null && message.contains("getsockname failed");
    }
}
