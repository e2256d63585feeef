/*
 * Chooses a serializer for each field key. A single value goes to a key-specific value serializer
 * or else the shared fallback. An iterator goes to a key-specific iterable serializer, else an
 * optional default iterable serializer held in monitor, else element-by-element serialization. The
 * copy constructor copies both maps into new HashMaps, so later changes to either registry's maps
 * stay separate.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public final class SerializerRegistry2 {
    public static final SqlExecutor DEFAULT_VALUE_SERIALIZER = new SqlExecutor(0);
    public static final TemporaryUpdateState DEFAULT_ITERABLE_SERIALIZER = new TemporaryUpdateState(0);
    public final SqlExecutor fallbackSerializer;
    public final HashMap iterableSerializers;
    public TemporaryUpdateState monitor;
    public final HashMap valueSerializers;

    public SerializerRegistry2(SerializerRegistry2 other) {
        this.valueSerializers = new HashMap<>();
        this.iterableSerializers = new HashMap<>();
        this.valueSerializers.putAll(other.valueSerializers);
        this.iterableSerializers.putAll(other.iterableSerializers);
        this.fallbackSerializer = other.fallbackSerializer;
        this.monitor = other.monitor;
    }

    public void serialize(FieldKey key, Object value, SerializationSink sink) {
        // Keys with no registered serializer go to the fallback, which the no-argument constructor
        // sets to SerializerDefaults.identitySerializer.
        SqlExecutor valueSerializer = (SqlExecutor) valueSerializers.get(key);
        if (valueSerializer != null) {
            valueSerializer.serialize(key, value, sink);
            return;
        }
        fallbackSerializer.serialize(key, value, sink);
    }

    public void serializeAll(FieldKey key, Iterator iterator, SerializationSink sink) {
        TemporaryUpdateState iterableSerializer = (TemporaryUpdateState) iterableSerializers.get(key);
        if (iterableSerializer != null) {
            iterableSerializer.serializeAll(key, iterator, sink);
            return;
        }
        // Example: with monitor set and no value serializer for the key, the whole iterator goes
        // to monitor. Once a value serializer is registered for that key, each element gets its
        // own serialize call instead.
        TemporaryUpdateState monitor = this.monitor;
        // Without a default, or when a value serializer is registered for the key, go element by element.
        if (monitor == null || valueSerializers.containsKey(key)) {
            while (iterator.hasNext()) {
                serialize(key, iterator.next(), sink);
            }
            return;
        }
        monitor.serializeAll(key, iterator, sink);
    }

    public SerializerRegistry2() {
        SqlExecutor sqlExecutor = SerializerDefaults.identitySerializer;
        this.valueSerializers = new HashMap<>();
        this.iterableSerializers = new HashMap<>();
        this.monitor = null;
        this.fallbackSerializer = sqlExecutor;
    }
}
