// Stands for the measurement API's bundle-receiver binder interface (com.google.android.gms.measurement.api.internal.IBundleReceiver).
package unnamed;

import android.os.Bundle;

public interface BundleReceiver {
    void deliverBundle(Bundle bundle);
}
