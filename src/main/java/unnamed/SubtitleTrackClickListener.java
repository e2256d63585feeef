/*
 * Handles a choice in a subtitle-track dialog for a libVLC player: item 0 turns subtitles off, and
 * any other item selects the track whose id is the second element of the matching pair in
 * trackOptions. The dialog is dismissed after every click, including ones that change nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.garrobex.app.activities.PlayerActivityVlc;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

public final class SubtitleTrackClickListener implements DialogInterface.OnClickListener {
    public final IMedia.Track currentTrack;
    public final MediaPlayer mediaPlayer;
    public final List trackOptions;
    public final String selectedTrackId;
    /**
     * trackNames is read at position n while trackOptions is read at n - 1, so the two lists are
     * offset by one.
     */
    public final ArrayList trackNames;

    public SubtitleTrackClickListener(final IMedia.Track currentTrack, final MediaPlayer mediaPlayer, final List trackOptions, final String selectedTrackId, final ArrayList trackNames) {
        this.currentTrack = currentTrack;
        this.mediaPlayer = mediaPlayer;
        this.trackOptions = trackOptions;
        this.selectedTrackId = selectedTrackId;
        this.trackNames = trackNames;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final PlayerActivityVlc.Companion doubleSlashPattern = PlayerActivityVlc.Companion;
        final MediaPlayer mediaPlayer = this.mediaPlayer;
        if (n == 0) {
            if (this.currentTrack != null) {
                final LogTree logger = AppLogger.instance;
                logger.tag("PlayerActivityVlc");
                logger.info("U\u017cytkownik wy\u0142\u0105czy\u0142 napisy.");
                // Selecting "-1" is the off action logged above; it is skipped when currentTrack
                // is null.
                mediaPlayer.selectTrack("-1");
            }
        }
        else {
            // getOrNull turns an out-of-range position into null, e.g. clicking item 3 with two
            // options reads index 2 and selects nothing.
            final kotlin.Pair appVersion = (kotlin.Pair)kotlin.collections.CollectionsKt.getOrNull(this.trackOptions, n - 1);
            String trackId;
            if (appVersion != null) {
                trackId = (String)appVersion.getSecond();
            }
            else {
                trackId = null;
            }
            // Clicking the already selected id does nothing, so the player only switches tracks on
            // a real change.
            if (trackId != null && !kotlin.jvm.internal.Intrinsics.areEqual(this.selectedTrackId, trackId)) {
                final LogTree logger = AppLogger.instance;
                logger.tag("PlayerActivityVlc");
                logger.info("U\u017cytkownik wybra\u0142 now\u0105 \u015bcie\u017ck\u0119 napis\u00f3w: ID " + trackId + " ('" + this.trackNames.get(n) + "')");
                mediaPlayer.selectTrack(trackId);
            }
        }
        dialogInterface.dismiss();
    }
}
