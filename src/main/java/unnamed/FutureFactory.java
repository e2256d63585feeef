package unnamed;

import com.google.common.base.Preconditions;

// Stands for the R8-merged static helper (Guava Preconditions and Futures among others) the copied classes call under
// the name FutureFactory.
public interface FutureFactory {
    static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    static <T> T require(T value) {
        return Preconditions.checkNotNull(value);
    }
}
