/*
 * Keeps one shared CacheStore, created with argument 0, and offers clearCache, which is
 * synchronized on the class so concurrent callers reach the store one at a time.
 */
package unnamed;

import java.util.Iterator;

public abstract class CacheRegistry {
   public static final CacheStore cache = new CacheStore(0);

    public static synchronized void clearCache() {
        CacheStore cacheStore = cache;
        Iterator iterator = ((ValueCollection) cacheStore.values()).iterator();
        if (iterator.hasNext()) {
            Object next = iterator.next();
            if (next == null) {
                throw null;
            }
            throw new ClassCastException();
        }

        cacheStore.clear();
   }
}
