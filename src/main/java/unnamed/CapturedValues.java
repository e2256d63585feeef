// Stands for AndroidX Transition's TransitionValues as the copied transition classes refer to it.
package unnamed;

import android.view.View;
import androidx.transition.TransitionValues;

public class CapturedValues extends TransitionValues {
    public CapturedValues(View view) {
        super(view);
    }
}
