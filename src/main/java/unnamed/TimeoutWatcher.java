// Stands for Okio's AsyncTimeout as the copied Okio socket timeout extends it: onTimeout() is timedOut(),
// createTimeoutException() is newTimeoutException().
package unnamed;

import java.io.IOException;
import okio.AsyncTimeout;

public abstract class TimeoutWatcher extends AsyncTimeout {
    public abstract void onTimeout();

    public IOException createTimeoutException(IOException cause) {
        return super.newTimeoutException(cause);
    }

    @Override
    protected void timedOut() {
        onTimeout();
    }

    @Override
    protected IOException newTimeoutException(IOException cause) {
        return createTimeoutException(cause);
    }
}
