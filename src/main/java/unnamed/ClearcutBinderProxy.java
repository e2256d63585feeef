/*
 * Adds no behaviour: it hands its binder, string and integer unchanged to BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ClearcutBinderProxy extends BaseBinderProxy implements RemoteService {
    public ClearcutBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
