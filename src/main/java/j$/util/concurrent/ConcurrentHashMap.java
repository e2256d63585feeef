// Stands for the core-library-desugaring runtime's j$.util.concurrent.ConcurrentHashMap: the platform ConcurrentHashMap.
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
    public ConcurrentHashMap() {
    }
}
