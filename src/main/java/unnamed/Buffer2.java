package unnamed;

import android.os.Parcelable;

// Stands for the parcelable payload the copied binder callbacks (Play services, ad mediation) pass along.
public interface Buffer2 extends Parcelable {
}
