// Stands for ConstraintLayout's ConstraintSet as the copied ConstraintLayoutStates uses it.
package unnamed;

import androidx.constraintlayout.widget.ConstraintSet;

public class ConstraintSnapshot extends ConstraintSet {
}
