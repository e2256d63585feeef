// Stands for AndroidX Transition's Transition as the copied transition listeners receive it.
package unnamed;

import androidx.transition.Transition;

public abstract class TransitionSpec extends Transition {
}
