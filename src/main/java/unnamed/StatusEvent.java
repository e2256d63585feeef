package unnamed;

import android.os.Parcelable;

// Stands for the parcelable status event that the copied Play services binder callback StatusCallback receives.
public interface StatusEvent extends Parcelable {
}
