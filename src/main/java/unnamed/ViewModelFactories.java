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
}
