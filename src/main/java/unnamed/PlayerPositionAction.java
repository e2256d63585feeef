/*
 * On a click in the resume prompt, seeks the activity's current libVLC player to the position
 * captured at construction, logs the seek, and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrobex.app.activities.PlayerActivityVlc;

import org.videolan.libvlc.MediaPlayer;

/** The VLC player's resume prompt, "Wznów" (kind 0): playback goes on from the saved position. */
public final class PlayerPositionAction implements DialogInterface.OnClickListener {
    public final PlayerActivityVlc activity;
    /**
     * Milliseconds, the unit libVLC's setTime takes.
     */
    public final long position;
    public final int kind;

    public PlayerPositionAction(PlayerActivityVlc activity, long position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The player is read at click time, not at construction. With no player the dialog is
        // still dismissed and nothing seeks.
        MediaPlayer player = activity.mediaPlayer;
        if (player != null) {
            player.setTime(position);
            AppLogger.logger.tag("PlayerActivityVlc").debug("Resuming at " + position);
        }
        dialog.dismiss();
    }
}
