/*
 * Binder interface that delivers an error code, a status event or a result buffer to a listener.
 */
package unnamed;

import android.os.IInterface;

public interface StatusCallback extends IInterface {
   void onError(int statusCode);

   void onEvent(StatusEvent event);

   void onResult(Buffer2 result);
}
