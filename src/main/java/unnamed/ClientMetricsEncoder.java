/*
 * Encodes an h70 record into an EncoderContext as four named fields, each keyed by a descriptor
 * built once at class load. Each descriptor pairs a field name with a ClientMetricsMarker
 * annotation carrying field number 1 to 4. The method a then writes fields a, b, c and d of the
 * record under those descriptors, in that order.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.io.IOException;
import java.util.HashMap;

public final class ClientMetricsEncoder implements y53 {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final af1 WINDOW_DESCRIPTOR;
    public static final af1 LOG_SOURCE_METRICS_DESCRIPTOR;
    public static final af1 GLOBAL_METRICS_DESCRIPTOR;
    public static final af1 APP_NAMESPACE_DESCRIPTOR;

    static {
        // Field number 1 for "window"; the same name-plus-number pattern repeats below for numbers
        // 2, 3 and 4.
        IntAnnotation w = new IntAnnotation(1);
        HashMap wA = new HashMap<>();
        wA.put(ClientMetricsMarker.class, w);
        // The annotation map is copied and wrapped as unmodifiable, so a descriptor's annotations
        // cannot change after creation.
        WINDOW_DESCRIPTOR = new af1("window", DesugarCollections.unmodifiableMap(new HashMap<>(wA)));
        IntAnnotation lsm = new IntAnnotation(2);
        HashMap lsmA = new HashMap<>();
        lsmA.put(ClientMetricsMarker.class, lsm);
        LOG_SOURCE_METRICS_DESCRIPTOR = new af1("logSourceMetrics", DesugarCollections.unmodifiableMap(new HashMap<>(lsmA)));
        IntAnnotation gm = new IntAnnotation(3);
        HashMap gmA = new HashMap<>();
        gmA.put(ClientMetricsMarker.class, gm);
        GLOBAL_METRICS_DESCRIPTOR = new af1("globalMetrics", DesugarCollections.unmodifiableMap(new HashMap<>(gmA)));
        IntAnnotation ans = new IntAnnotation(4);
        HashMap ansA = new HashMap<>();
        ansA.put(ClientMetricsMarker.class, ans);
        APP_NAMESPACE_DESCRIPTOR = new af1("appNamespace", DesugarCollections.unmodifiableMap(new HashMap<>(ansA)));
    }

    @Override
    public final void a(Object o, Object o1) throws IOException {
        // The first argument must be an h70 and the second an EncoderContext; any other type
        // throws ClassCastException.
        h70 cm = (h70) o;
        EncoderContext e = (EncoderContext) o1;
        e.add(WINDOW_DESCRIPTOR, cm.a);
        e.add(LOG_SOURCE_METRICS_DESCRIPTOR, cm.b);
        e.add(GLOBAL_METRICS_DESCRIPTOR, cm.c);
        e.add(APP_NAMESPACE_DESCRIPTOR, cm.d);
    }
}
