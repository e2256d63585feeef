/*
 * A deferred action whose behaviour is chosen by kind. Kind 1 launches a coroutine for an
 * activity, a uri, a playlist and a string. Every other kind tears down a LibVLC media player and
 * its LibVLC instance. The general constructor stores its arguments as first, argument, second and
 * third, and invoke casts them back to the types that kind expects. invoke always returns kotlin
 * Unit.
 */
package unnamed;

import android.net.Uri;

import com.garrobex.app.activities.MainActivity;
import com.garrobex.app.activities.PlayerActivityVlc;
import com.garrobex.app.models.Playlist;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

public final class PlayerTask implements ProviderFunction {
    public final int kind;
    public final Object first;
    public final Serializable argument;
    public final Object second;
    public final Object third;

    /**
     * Always builds a kind 1 task. The string is kept in argument and passed to the coroutine when
     * invoked.
     */
    public PlayerTask(MainActivity mainActivity, Uri uri, Playlist playlist, String str) {
        this.kind = 1;
        this.first = mainActivity;
        this.second = uri;
        this.third = playlist;
        this.argument = str;
    }

    /**
     * For any kind other than 1, pass the media player as obj, its release flag as serializable,
     * the LibVLC instance as obj2, and the LibVLC release flag as obj3.
     */
    public PlayerTask(Object obj, Serializable serializable, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.argument = serializable;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.third;
        Object obj2 = this.second;
        Serializable serializable = this.argument;
        Object obj3 = this.first;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 1:
                MainActivity activity = (MainActivity) obj3;
                final Uri uri = (Uri) obj2;
                final Playlist playlist = (Playlist) obj;
                final String serverUrl = (String) serializable;
                Coroutines.launch(LifecycleScopes.scopeOf(activity), null, null, new BackupImportCoroutine(activity, uri, playlist, serverUrl, null), 3);
                break;
            default:
                MediaPlayer mediaPlayer = (MediaPlayer) obj3;
                AtomicBoolean playerReleasing = (AtomicBoolean) serializable;
                LibVLC libVLC = (LibVLC) obj2;
                AtomicBoolean vlcReleasing = (AtomicBoolean) obj;
                VlcPlayerCompanion companion = PlayerActivityVlc.Companion;
                // compareAndSet lets only the first call release the player, so a repeated call
                // skips this block. A null player skips the block without touching its flag, but a
                // non-null player needs a non-null flag.
                if (mediaPlayer != null && playerReleasing.compareAndSet(false, true) && !mediaPlayer.isReleased()) {
                    boolean z = true;
                    try {
                        // The player is stopped and its media detached before release. If either
                        // call throws, release() is skipped and the failure is logged instead.
                        mediaPlayer.stop();
                        mediaPlayer.setMedia(null);
                    } catch (Exception e) {
                        LogTree logger = AppLogger.INSTANCE;
                        logger.tag("PlayerActivityVlc");
                        logger.logError("releasePlayerResources: player.stop() failed — skipping release()", e);
                        z = false;
                    }
                    if (z) {
                        try {
                            // Rechecked so that release() is not called on a player that was
                            // released after the first check.
                            if (!mediaPlayer.isReleased()) {
                                mediaPlayer.release();
                            }
                        } catch (Exception e2) {
                            LogTree logger2 = AppLogger.INSTANCE;
                            logger2.tag("PlayerActivityVlc");
                            logger2.logError("releasePlayerResources: player.release() failed", e2);
                        }
                    }
                }
                // The LibVLC instance is released even when the player release was skipped or
                // failed. Its own flag makes this happen at most once.
                if (libVLC != null && vlcReleasing.compareAndSet(false, true)) {
                    try {
                        libVLC.release();
                    } catch (Exception e3) {
                        LogTree logger3 = AppLogger.INSTANCE;
                        logger3.tag("PlayerActivityVlc");
                        logger3.logError("releasePlayerResources: libVlc.release() failed", e3);
                    }
                }
                LogTree logger4 = AppLogger.INSTANCE;
                logger4.tag("PlayerActivityVlc");
                // This message is logged on every non-kind-1 call, whether or not anything was
                // released.
                logger4.log("releasePlayerResources: VLC resources released on process-level IO.");
                VlcTelemetry telemetry = VlcTelemetry.INSTANCE;
                break;
        }
        return unit;
    }
}
