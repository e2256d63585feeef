/*
 * Binder interface that receives a list of results in one call, which may fail with
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ResultListener extends IInterface {
    void onResults(List results) throws RemoteException;
}
