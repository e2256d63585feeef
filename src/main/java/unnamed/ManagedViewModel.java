package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Stands for androidx.lifecycle.ViewModel as ViewModelStoreOwnerStore (a ViewModelStore) clears
 * it: clear() runs the ViewModel's own clearing (closeables, then onCleared).
 */
public abstract class ManagedViewModel extends ViewModel {

    public final void clear() {
        clear$lifecycle_viewmodel_release();
    }
}
