/*
 * Binder interface with one notification call that can fail with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStateListener extends IInterface {
    void notifyRemote() throws RemoteException;
}
