/*
 * Pairs a keyed value with a count; DEFAULT_KEY is one shared KeyFactory built with 1.
 */
package unnamed;

public final class ParamKey {
    public static final KeyFactory DEFAULT_KEY = new KeyFactory(1);
    public final KeyedValue key;
    public final int count;

    public ParamKey(KeyedValue key, int count) {
        this.key = key;
        this.count = count;
    }
}
