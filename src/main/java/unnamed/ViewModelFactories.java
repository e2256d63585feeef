package unnamed;

import com.google.android.gms.common.internal.Preconditions;

// Stands for the R8-merged static helper (Play services Preconditions among others) the copied classes call under
// the name ViewModelFactories.
public interface ViewModelFactories {
    static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    static <T> T requireNonNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    /**
     * kotlinx.coroutines' Channel(capacity) factory as the compiled callers pass it (ConcurrentFlowCombiner): the
     * overflow policy and undelivered-element handler left at their defaults ({@code defaults} is the mask).
     */
    static kotlinx.coroutines.channels.Channel<Object> channel(int capacity, int defaults, Object unused) {
        return kotlinx.coroutines.channels.ChannelKt.Channel(capacity, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
    }
}
