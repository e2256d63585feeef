/*
 * Stand-in for Firebase Realtime Database: the value of a path at one moment.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    public boolean hasChildren() {
        return value instanceof Map && !((Map<?, ?>) value).isEmpty();
    }

    /** A snapshot keeps the data of its moment: a child is read from it, not from the live tree. */
    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        Object childValue = value;
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            childValue = childValue instanceof Map ? ((Map<?, ?>) childValue).get(key) : null;
        }
        return new DataSnapshot(childRef, childValue);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) children.add(child((String) key));
        }
        return children;
    }

    public Object getValue() {
        return value;
    }

    /** Numbers are converted to the asked number type, boxed or primitive, as the real client does. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class || type == long.class) return (T) Long.valueOf(n.longValue());
            if (type == Integer.class || type == int.class) return (T) Integer.valueOf(n.intValue());
            if (type == Double.class || type == double.class) return (T) Double.valueOf(n.doubleValue());
        }
        if (type == boolean.class && value instanceof Boolean) return (T) value;
        if (type == String.class && !(value instanceof Map)) return (T) String.valueOf(value);
        return type.cast(value);
    }
}
