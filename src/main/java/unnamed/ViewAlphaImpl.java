// Stands for AndroidX Transition's ViewUtils impl as the copied transitions read and write a view's transition alpha.
package unnamed;

import android.view.View;

public class ViewAlphaImpl {
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
