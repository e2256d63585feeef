/*
 * Abstract Parcelable.Creator base that declares no members of its own.
 */
package unnamed;

import android.os.Parcelable;

public abstract class ParcelCreatorBase implements Parcelable.Creator {}
