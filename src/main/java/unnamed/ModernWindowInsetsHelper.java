/*
 * Controls system-bar appearance for an Android window, writing each change both to the decor
 * view's system UI visibility bits and to the window's WindowInsetsController. The two light-bar
 * methods set or clear one bit in each place, and clearSystemUiFlags is the shared helper that
 * removes bits from the decor view. hide forwards bar types to the controller after masking out
 * one bit.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class ModernWindowInsetsHelper extends SystemBarsController {
    public final WindowInsetsController insetsController;
    public final Window window;

    /**
     * The insets controller is read from the window first, so a null window fails here with a
     * NullPointerException.
     */
    public ModernWindowInsetsHelper(Window window, ControllerCompat controllerCompat) {
        this.insetsController = window.getInsetsController();
        this.window = window;
    }

    @Override // unnamed.SystemBarsController
    public void setLightStatusBars(boolean enabled) {
        if (this.window != null) {
            if (enabled) {
                View decorView = this.window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            } else {
                clearSystemUiFlags(8192);
            }
        }
        // Passing the same bit as value and mask sets it; passing 0 with that mask clears only
        // that bit and leaves other appearance bits as they were.
        if (enabled) {
            this.insetsController.setSystemBarsAppearance(8, 8);
        } else {
            this.insetsController.setSystemBarsAppearance(0, 8);
        }
    }

    @Override // unnamed.SystemBarsController
    public void setLightNavigationBars(boolean enabled) {
        if (this.window != null) {
            if (enabled) {
                View decorView = this.window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            } else {
                clearSystemUiFlags(16);
            }
        }
        if (enabled) {
            this.insetsController.setSystemBarsAppearance(16, 16);
        } else {
            this.insetsController.setSystemBarsAppearance(0, 16);
        }
    }

    @Override // unnamed.SystemBarsController
    public void showTransientBarsBySwipe() {
        if (this.window != null) {
            this.window.getDecorView().setTag(356039078, Integer.valueOf(2));
            clearSystemUiFlags(2048);
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 4096);
            return;
        }
        this.insetsController.setSystemBarsBehavior(2);
    }

    @Override // unnamed.SystemBarsController
    public final void hide(int types) {
        // -9 is ~8, so bit 8 is dropped from the request and only the other types are hidden; for
        // example, types 11 becomes 3.
        this.insetsController.hide(types & (-9));
    }

    public final void clearSystemUiFlags(int systemUiFlags) {
        View decorView = this.window.getDecorView();
        // Only the given bits are removed: visibility 8208 with flags 16 gives 8208 & ~16 = 8192,
        // and all other bits are kept.
        decorView.setSystemUiVisibility((~systemUiFlags) & decorView.getSystemUiVisibility());
    }
}
