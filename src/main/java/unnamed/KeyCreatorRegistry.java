/*
 * Process-wide map from a parameters class to its key creator, shared through INSTANCE.
 */
package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

public final class KeyCreatorRegistry {
    public static final KeyCreatorRegistry INSTANCE = new KeyCreatorRegistry();

    public final ConcurrentHashMap keyCreators = new ConcurrentHashMap();

    public final void register(ParametersKeyCreator keyCreator, Class cls) {
        // putIfAbsent makes the check atomic. Registering an equal creator again is allowed, but a
        // different one fails.
        ParametersKeyCreator existing = (ParametersKeyCreator) this.keyCreators.putIfAbsent(cls, keyCreator);
        if (existing != null && !existing.equals(keyCreator)) {
            Unreachable.fail("Different key creator for parameters class already inserted");
        }
    }
}
