package unnamed;

import android.content.DialogInterface;

/**
 * A row of the decoding mode dialog (SettingsOptionListener, "video and audio decoding") chosen:
 * a mode other than the stream's current one is handed to the player screen, which saves it for
 * the stream and rebuilds the player with it.
 */
public final class DecodingModeClickListener implements DialogInterface.OnClickListener {
    public final String[] modes;
    /** The stream id the dialog was opened for. */
    public final int streamId;
    public final String currentMode;
    public final PlayerUiState holder;

    public DecodingModeClickListener(String[] modes, int streamId, String currentMode, PlayerUiState holder) {
        this.modes = modes;
        this.streamId = streamId;
        this.currentMode = currentMode;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String mode = this.modes[which];
        if (!mode.equals(this.currentMode)) {
            this.holder.callbacks.onDecodingModeSelected(mode);
        }
        dialog.dismiss();
    }
}
