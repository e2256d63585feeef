package unnamed;

import android.content.DialogInterface;

import com.garrobex.app.activities.PlayerActivityVlc;

/**
 * Closing one of the VLC player's dialogs (kind 3 subtitles, kind 4 aspect ratio) starts the
 * controls' hide delay again.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final PlayerActivityVlc activity;
    public final int kind;

    public DismissListener(PlayerActivityVlc activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.scheduleControlsHide();
    }
}
