// Stands for AndroidX Fragment's FragmentContainer (o = onFindViewById, p = onHasView) as the copied fragment classes extend it;
// k is the "nothing seen yet" marker the copied flow operators compare against.
package unnamed;

import android.view.View;
import androidx.fragment.app.FragmentContainer;

public abstract class kt1 extends FragmentContainer {
    public static final Object k = new Object();

    public abstract View o(int id);

    public abstract boolean p();

    @Override
    public View onFindViewById(int id) {
        return o(id);
    }

    @Override
    public boolean onHasView() {
        return p();
    }
}
