package unnamed;

// Stands for the R8-merged holder of kotlinx.coroutines' internal UNINITIALIZED marker as ConcurrentFlowCombiner
// names it: a unique object that marks a slot no value has reached yet (compared by identity).
public final class FragmentHostCallbacks {
    public static final Object UNINITIALIZED = new Object() {
        @Override
        public String toString() {
            return "UNINITIALIZED";
        }
    };

    private FragmentHostCallbacks() {
    }
}
