/*
 * Binder proxy for a bundle receiver: deliverBundle takes a request parcel from the base proxy,
 * writes the Bundle into it, and sends it as transaction code 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends BaseBinderProxy implements BundleReceiver {
    public BundleReceiverProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 7);
    }

    @Override
    public final void deliverBundle(Bundle bundle) {
        Parcel data = obtainRequest();
        ParcelHelper.writeBundle(data, bundle);
        transact(data, 1);
    }
}
