package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

// Stands for Play services' AbstractSafeParcelable under the name the copied safe-parcelable classes extend.
public abstract class SafeParcelableBase extends AbstractSafeParcelable {
}
