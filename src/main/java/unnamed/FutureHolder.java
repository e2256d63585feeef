/*
 * Chooses, once at class load, how the h and i fields are updated atomically. Reflective field
 * updaters are used when they can be built; otherwise a lock-based helper is used and the failure
 * is logged at SEVERE. All subclasses share the helper that was chosen.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class FutureHolder extends BaseFuture {

    public static final LazyLogger logger = new LazyLogger(0, FutureHolder.class);
    public static final ConsentInformations atomicHelper;

    // The updaters name both volatile fields by string, so renaming either field breaks the
    // reflective path and forces the lock-based fallback.
    public volatile Set h;
    public volatile int i;

    static {
        ConsentInformations helper;

        Throwable thrown = null;
        try {
            helper = new FieldUpdaterHelper(
                    AtomicReferenceFieldUpdater.newUpdater(FutureHolder.class, Set.class, "h"),
                    AtomicIntegerFieldUpdater.newUpdater(FutureHolder.class, "i"));

        } catch (Throwable reflectionFailure) {

            thrown = reflectionFailure;
            helper = new SynchronizedHelper();
        }

        atomicHelper = helper;
        if (thrown != null) {
            logger.get().log(Level.SEVERE, "SafeAtomicHelper is broken!", thrown);
        }
    }
}
