// Stands for AndroidX Transition's Transition as the copied transition classes refer to it.
package unnamed;

import androidx.transition.Transition;

public abstract class ViewTransition extends Transition {
}
