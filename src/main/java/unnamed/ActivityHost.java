/*
 * Host contract: launch intents for a result, keep listeners under string keys, expose the
 * Activity, and find a handler by result type and key.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    /** Start activity for result. */
    void startActivityForResult(Intent intent, int requestCode);

    void addListener(String key, ActivityListener listener);

    Activity getActivity();

    ActivityListener findHandler(Class<?> resultType, String key);
}
