/*
 * Adapter that reads and writes one float value on a MaterialButton through two static methods of
 * MaterialButton.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonAdapter extends ViewAdapter {
   @Override
   public final void setValue(ButtonTarget target, float var2) {
      MaterialButton.c((MaterialButton) (Object) target, var2);
   }

   @Override
   public final float getValue(Object target) {
      return MaterialButton.b((MaterialButton) target);
   }
}
