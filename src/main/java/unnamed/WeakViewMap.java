/*
 * A weak-keyed map from views to weak references, seeded from another map. Each put is reported to
 * the host, with this map, its context, the key and the value, before it is stored.
 */
package unnamed;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class WeakViewMap extends WeakHashMap implements ValueSupplier {
    public final AdContext logger;
    public final ViewHost host;

    public WeakViewMap(ViewHost viewHost, WeakHashMap<?, ?> weakHashMap, AdContext adContext) {
        super(weakHashMap);
        this.host = viewHost;
        this.logger = adContext;
    }

    @Override
    public final Object get() {
        // Supplies the map itself, so callers of get also see later puts.
        return this;
    }

    @Override
    public final Object put(Object key, Object value) {
        // Keys must be Views and values must be WeakReferences. A wrong type throws
        // ClassCastException before anything is logged or stored.
        final View view = (View) key;
        final WeakReference ref = (WeakReference) value;
        final String log = StringFog.decrypt("", "");
        Object[] args = {view, ref};
        this.host.logEvent(this, this.logger, log, args);
        return (WeakReference) super.put(view, ref);
    }
}
