// Stands for AndroidX customview's AbsSavedState as the copied views' SavedState classes extend it.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;

public abstract class AbstractSavedState extends AbsSavedState {
    public AbstractSavedState(Parcelable superState) {
        super(superState);
    }

    public AbstractSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
