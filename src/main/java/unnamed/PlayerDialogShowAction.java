/*
 * When the resume prompt appears, moves the input focus to its positive button, which the click
 * handlers in the neighbouring classes then act on.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garrobex.app.activities.PlayerActivityVlc;

/** The VLC player's resume prompt on screen (kind 0): "Wznów" takes the focus, for a D-pad. */
public final class PlayerDialogShowAction implements DialogInterface.OnShowListener {
    public final PlayerActivityVlc activity;
    /**
     * Focus is requested on this stored dialog; the DialogInterface passed to onShow is not read.
     */
    public final AlertDialog dialog;
    public final int kind;

    public PlayerDialogShowAction(PlayerActivityVlc activity, AlertDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton gives null when no positive button was set, hence the check. The buttons exist
        // by the time onShow runs.
        View resume = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (resume != null) {
            resume.requestFocus();
        }
    }
}
