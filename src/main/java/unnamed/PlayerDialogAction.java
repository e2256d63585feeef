package unnamed;

import android.content.DialogInterface;

import com.garrobex.app.activities.PlayerActivityVlc;

import org.videolan.libvlc.MediaPlayer;

/** The VLC player's resume prompt, "Od początku" (kind 1): playback goes on from the start. */
public final class PlayerDialogAction implements DialogInterface.OnClickListener {
    public final PlayerActivityVlc activity;
    public final int kind;

    public PlayerDialogAction(PlayerActivityVlc activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MediaPlayer player = activity.mediaPlayer;
        if (player != null) {
            player.setTime(0L);
        }
        dialog.dismiss();
    }
}
