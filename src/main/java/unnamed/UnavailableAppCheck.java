/*
 * getToken always returns a Task that has already failed with AppCheckException, so callers see
 * the error through the Task's failure rather than a thrown exception.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class UnavailableAppCheck extends StringResolver {
    public final synchronized Task getToken() {
        return Tasks.forException(new AppCheckException("AppCheck is not available"));
    }
}
