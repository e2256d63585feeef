/*
 * Runnable acting on a LoginActivity, chosen by mode: mode 0 clears and hides the login error
 * text, and any other mode reports an authentication error and cancels QR login.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import android.widget.Toast;
import com.garrobex.app.R;
import com.garrobex.app.activities.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginActivityTask implements Runnable {
    public final int mode;
    public final LoginActivity activity;

    public LoginActivityTask(LoginActivity loginActivity, int i) {
        this.mode = i;
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        String string;
        switch (this.mode) {
            case 0:
                // If the binding is not set, mode 0 does nothing; the second read raises Kotlin's
                // uninitialized-property error only if the binding became null between the two
                // reads.
                LoginBinding loginBinding = this.activity.binding;
                if (loginBinding != null) {
                    ((TextView) loginBinding.errorText).setText("");
                    LoginBinding loginBinding2 = this.activity.binding;
                    if (loginBinding2 != null) {
                        ((TextView) loginBinding2.errorText).setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            // Every mode other than 0, for example 1, lands here.
            default:
                LoginActivity loginActivity = this.activity;
                string = loginActivity.getString(R.string.auth_error);
                Toaster.show(this.activity, string, Toast.LENGTH_LONG);
                this.activity.cancelQrLogin();
                return;
        }
    }
}
