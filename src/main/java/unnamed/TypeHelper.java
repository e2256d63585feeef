// Stands for Guava's Preconditions and Firestore's Logger as the copied library classes call them under the name TypeHelper.
package unnamed;

import android.util.Log;
import com.google.common.base.Preconditions;

public interface TypeHelper {
    static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    static <T> T checkNotNull(T reference, String message) {
        return Preconditions.checkNotNull(reference, message);
    }

    /** level 1 = debug, 2 = warn, otherwise error. */
    static void log(int level, String tag, String message) {
        Log.println(level == 1 ? Log.DEBUG : level == 2 ? Log.WARN : Log.ERROR, tag, message);
    }
}
