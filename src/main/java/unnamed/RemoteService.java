// Stands for the remote Play services interface that the copied binder proxies implement.
package unnamed;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
