/*
 * When a TimeoutWatcher timeout fires, closes the socket, and builds the SocketTimeoutException
 * that reports such a timeout.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class TimeoutSocketTask extends TimeoutWatcher {
    public final Socket socket;

    public TimeoutSocketTask(Socket socket) {
        this.socket = socket;
    }

    @Override // unnamed.TimeoutWatcher
    public final void onTimeout() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (AssertionError e) {
            if (!SocketLogging.isSocketClosedError(e)) {
                throw e;
            }
            SocketLogging.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (Exception e2) {
            SocketLogging.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e2);
        }
    }

    public final IOException createTimeoutException(IOException iOException) {
        // The message is always "timeout"; a non-null cause is attached to the fresh exception,
        // and a null one leaves no cause.
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }
}
