/*
 * Firebase ObjectEncoder that writes a ClientMetrics value as two fields, logSource and
 * logEventDropped, through the encoder context it is handed.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

import j$.util.DesugarCollections;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldDescriptor logSourceKey;
    public static final FieldDescriptor logEventDroppedKey;

    static {
        // Each descriptor carries a read-only property map that keys ProtobufField to an
        // IntAnnotation. This gives logSource field number 1 and logEventDropped field number 2.
        IntAnnotation logSourceTag = new IntAnnotation(1);
        HashMap hashMap = new HashMap();
        hashMap.put(ProtobufField.class, logSourceTag);
        logSourceKey = new FieldDescriptor("logSource", DesugarCollections.unmodifiableMap(new HashMap(hashMap)));
        IntAnnotation logEventDroppedTag = new IntAnnotation(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(ProtobufField.class, logEventDroppedTag);
        logEventDroppedKey = new FieldDescriptor("logEventDropped", DesugarCollections.unmodifiableMap(new HashMap(hashMap2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast unchecked, so other object types throw ClassCastException. The
        // fields are added in tag order.
        ClientMetrics clientMetrics = (ClientMetrics) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        encoderContext.add(logSourceKey, clientMetrics.logSource);
        encoderContext.add(logEventDroppedKey, clientMetrics.logEventDropped);
    }
}
