package unnamed;

import android.content.DialogInterface;

/**
 * A row of the aspect ratio dialog (SettingsOptionListener) chosen; kind 1 is the Media3 player,
 * where the row is the resize mode (0 fit, 1 zoom, 2 fill) handed to the player screen.
 */
public final class AspectRatioClickListener implements DialogInterface.OnClickListener {
    public final PlayerUiState holder;
    public final int kind;

    public AspectRatioClickListener(PlayerUiState holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.holder.callbacks.onResizeModeSelected(which);
        dialog.dismiss();
    }
}
