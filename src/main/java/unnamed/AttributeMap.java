/*
 * Keeps a capped map of string attributes under the instance lock. Keys and values are trimmed and
 * cut to maxLength, and new keys are refused once the map holds maxCount entries. snapshot hands
 * callers a read-only copy, so they never touch the live map.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AttributeMap {
    public final HashMap attributes = new HashMap();
    public final int maxCount;
    public final int maxLength;

    /**
     * The key cap is fixed at 64; the argument only sets the length limit for keys and values.
     */
    public AttributeMap(int i) {
        this.maxCount = 64;
        this.maxLength = i;
    }

    /**
     * Returns null for null; otherwise it trims, then cuts. For example, with i = 3, " abcdef "
     * trims to "abcdef" and becomes "abc", while "ab" comes back whole.
     */
    public static String truncate(int i, String str) {
        return (str == null || (str = str.trim()).length() <= i) ? str : str.substring(0, i);
    }

    /**
     * The copy is made under the lock, so callers can iterate it without holding the lock.
     */
    public final synchronized Map snapshot() {
        return DesugarCollections.unmodifiableMap(new HashMap(this.attributes));
    }

    public final synchronized boolean putAttribute(String str, String str2) {
        String truncate = truncate(this.maxLength, str);
        // A new key is refused when the map is full, but a key already present may still be
        // replaced.
        if (this.attributes.size() >= this.maxCount && !this.attributes.containsKey(truncate)) {
            return false;
        }
        String truncate2 = truncate(this.maxLength, str2);
        String str3 = (String) this.attributes.get(truncate);
        // Returns false when the stored value already equals the truncated new one, so true means
        // the map actually changed.
        if (str3 == null ? truncate2 == null : str3.equals(truncate2)) {
            return false;
        }
        this.attributes.put(truncate, str2 == null ? "" : truncate2);
        return true;
    }

    public final synchronized void putAllAttributes(Map map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            if (str == null) {
                throw new IllegalArgumentException("Custom attribute key must not be null.");
            }
            String truncate = truncate(this.maxLength, str);
            // Uses the same cap rule as putAttribute. Entries that don't fit are skipped silently,
            // and keys before a null key stay stored.
            if (this.attributes.size() < this.maxCount || this.attributes.containsKey(truncate)) {
                String str2 = (String) entry.getValue();
                this.attributes.put(truncate, str2 == null ? "" : truncate(this.maxLength, str2));
            }
        }
    }
}
