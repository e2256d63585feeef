/*
 * Binder-style interface reporting either an error or a Buffer2 result.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
    void onError();
    void onResult(Buffer2 result);
}
