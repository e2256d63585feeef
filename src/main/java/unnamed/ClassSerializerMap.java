package unnamed;

import java.util.LinkedHashMap;

// Stands for Kotlin's MapBuilder (buildMap) as PrimitiveSerializers fills its class-to-serializer map: entries are
// put while building; build() makes the map read-only and returns it.
public final class ClassSerializerMap extends LinkedHashMap<Object, Object> {
    private boolean built;

    @Override
    public Object put(Object key, Object value) {
        if (built) {
            throw new UnsupportedOperationException();
        }
        return super.put(key, value);
    }

    public ClassSerializerMap build() {
        built = true;
        return this;
    }
}
