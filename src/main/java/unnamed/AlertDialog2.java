package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Stands for the AppCompat AlertDialog as the copied dialog code names it (VodWatchdogTask). */
public class AlertDialog2 extends AlertDialog {
    protected AlertDialog2(Context context) {
        super(context);
    }
}
