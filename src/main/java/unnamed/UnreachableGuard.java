// Stands for Media3's LoudnessCodecController.LoudnessParameterUpdateListener (DEFAULT keeps the parameters);
// fail() is Kotlin's exhaustive-when failure as the copied Kotlin classes call it.
package unnamed;

import android.os.Bundle;

public interface UnreachableGuard {
    UnreachableGuard DEFAULT = parameters -> parameters;

    Bundle onLoudnessParameterUpdate(Bundle parameters);

    static void fail() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
