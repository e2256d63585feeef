// Stands for the Parcelable creator of the copied views' SavedState classes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel source, ClassLoader loader) {
        // The class loader is passed on so that SavedState can read its nested Parcelable state
        // with it.
        return new SavedState(source, loader);
    }

    @Override
    public SavedState createFromParcel(Parcel source) {
        // The plain Parcelable.Creator path gets no loader, so SavedState is given null.
        return new SavedState(source, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        // The new array's slots are all null.
        return new SavedState[size];
    }
}
