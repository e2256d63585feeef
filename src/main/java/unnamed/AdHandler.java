/*
 * Wraps message handling so that exceptions from handleMessage are reported and swallowed, while
 * dispatch lets every Throwable continue upward after a guarded feature-flag read.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public final class AdHandler extends BaseHandler {
    public AdHandler(Looper looper, int i) {
        super(looper, i);
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            // Any Exception from the base handling goes to the shared exception reporter under a
            // fixed tag and is not rethrown, so the failure stops here instead of reaching the
            // looper.
            super.handleMessage(message);
        } catch (Exception e) {
            AppGlobals.instance.exceptionReporter.report("AdMobHandler.handleMessage", e);
        }
    }

    @Override
    public final void dispatch(Message message) {
        try {
            super.dispatch(message);
        } catch (Throwable th) {
            AppGlobals globals = AppGlobals.instance;
            SharedUtilities utilities = globals.utilities;
            if (globals.exceptionReporter.context != null) {
                try {
                    ((Boolean) FeatureFlags.handlerFlag.get()).booleanValue();
                } catch (IllegalStateException unused) {
                }
            }
            throw th;
        }
    }
}
