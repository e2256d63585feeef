// Stands for the error-report helpers (Media3 Log.e and the like) as the copied library classes call them: report logs, raise throws.
package unnamed;

import android.util.Log;

public interface ErrorReporter {
    String TAG = "ErrorReporter";

    static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    static void report(String message) {
        Log.e(TAG, message);
    }

    static void report(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** Throws the given exception, checked or not. */
    static void raise(Throwable error) {
        ErrorReporter.<RuntimeException>sneakyThrow(error);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable error) throws E {
        throw (E) error;
    }
}
