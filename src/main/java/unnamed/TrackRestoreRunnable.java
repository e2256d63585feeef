/*
 * Restores a stream's saved VLC audio and subtitle track choices on a MediaPlayer. The work is
 * skipped when the session it was created for is no longer the activity's current one, or when the
 * player or activity is gone. Preferences live in the activity's MMKV store under keys built from
 * the playback key, and run() applies them to the player and writes the resulting track ids back
 * to the activity's audioTrackId and subtitleTrackId fields. A saved track that no longer exists
 * makes it drop the stored preference, and any exception during the restore is logged and
 * swallowed.
 */
package unnamed;

import com.garrobex.app.activities.PlayerActivityVlc;

import kotlin.jvm.internal.Intrinsics;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

/**
 * Runs one of three behaviours chosen by kind, which the constructor fixes. What sessionId and
 * payload mean depends on kind. Only kind 1 (the VLC track restore) is the app's: kinds 0 and 2
 * were telemetry-transport and Media3 player internals, which their real libraries now run.
 */
public final class TrackRestoreRunnable implements Runnable {
    public final int kind;
    /**
     * The session is captured at creation, and run compares it with the activity's current
     * sessionId to detect a replaced stream.
     */
    public final long sessionId;
    public final Object owner;
    public final Object payload;
    /**
     * This constructor always sets kind 1, the restore branch in run().
     */
    public TrackRestoreRunnable(long sessionId, PlayerActivityVlc owner, MediaPlayer player) {
        this.kind = 1;
        this.sessionId = sessionId;
        this.owner = owner;
        this.payload = player;
    }
    @Override
    public final void run() {
        switch (kind) {
        case 1: {
            long expectedSessionId = sessionId;
            PlayerActivityVlc activity = (PlayerActivityVlc) owner;
            MediaPlayer player = (MediaPlayer) payload;
            // A mismatch means the activity has since moved to another session, for example
            // captured 4 against current 5, so the restore is skipped with a warning.
            if (expectedSessionId != activity.sessionId) {
                AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                AppLogger.INSTANCE.warn("restoreSavedTracks: Stale session " + expectedSessionId + " (current: " + activity.sessionId + "), skipping.");
            } else if (activity.mediaPlayer != null && !player.isReleased() && !activity.isFinishing() && !activity.isDestroyed()) {
                AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                AppLogger.INSTANCE.info("restoreSavedTracks: Próba przywrócenia ścieżek dla strumienia " + activity.streamId + "...");
                try {
                    // Track type 0 is audio in libvlc; a null or empty array sends control to the
                    // fallback below.
                    IMedia.Track[] tracks = player.getTracks(0);
                    audioRestore: {
                        if (tracks != null) {
                            if (tracks.length != 0) {
                                // Saved ids are kept per playback key; for example, key "abc"
                                // reads "vlc_audio_track_id_abc", and null means there is no
                                // preference.
                                String savedAudioId = activity.getMmkv().decodeString("vlc_audio_track_id_" + activity.getPlaybackKey(), null);
                                IMedia.Track selectedTrack = player.getSelectedTrack(0);
                                String currentAudioId = selectedTrack != null ? selectedTrack.id : null;
                                AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                                AppLogger.INSTANCE.info("Znaleziono ścieżki audio: " + tracks.length + ". Aktualna: " + currentAudioId + ". Zapisana preferencja: " + savedAudioId);
                                // Only a saved id that differs from the current one and is present
                                // among the tracks gets selected; that path leaves
                                // activity.audioTrackId unchanged.
                                if (savedAudioId != null && !savedAudioId.equals(currentAudioId)) {
                                    for (IMedia.Track track : tracks) {
                                        if (Intrinsics.areEqual(track.id, savedAudioId)) {
                                            player.selectTrack(savedAudioId);
                                            AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                                            AppLogger.INSTANCE.debug("Pomyślnie zastosowano zapisany ID ścieżki audio: " + savedAudioId + " dla strumienia " + activity.streamId);
                                            break audioRestore;
                                        }
                                    }
                                }
                                savedAudioCheck: {
                                    if (savedAudioId != null) {
                                        // This runs only when no switch happened, and the scan
                                        // only decides whether the saved id still exists; for
                                        // example, saved "2" with track ids "1" and "3" removes
                                        // the key.
                                        int i = 0;
                                        while (true) {
                                            if (i >= tracks.length) {
                                                // Saved track is gone; forget the preference.
                                                AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                                                AppLogger.INSTANCE.warn("Zapisany ID ścieżki audio (" + savedAudioId + ") nie został znaleziony w dostępnych ścieżkach dla strumienia " + activity.streamId + ". Usuwanie preferencji.");
                                                activity.getMmkv().removeValueForKey("vlc_audio_track_id_" + activity.getPlaybackKey());
                                                break savedAudioCheck;
                                            } else if (Intrinsics.areEqual(tracks[i].id, savedAudioId)) {
                                                break;
                                            } else {
                                                i++;
                                            }
                                        }
                                    }
                                    // With no saved id, this also logs a match when no track is
                                    // selected, since both values are null.
                                    if (Intrinsics.areEqual(savedAudioId, currentAudioId)) {
                                        AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                                        AppLogger.INSTANCE.info("Ścieżka audio: Aktualna (" + currentAudioId + ") zgadza się z zapisaną preferencją.");
                                    }
                                }
                                // currentAudioId was read before any change, and no track was
                                // switched on this path, so it still matches the player.
                                activity.audioTrackId = currentAudioId;
                                break audioRestore;
                            }
                        }
                        // This is the fallback for a null or empty audio list; it records whatever
                        // the player reports as selected.
                        IMedia.Track fallbackAudio = player.getSelectedTrack(0);
                        activity.audioTrackId = fallbackAudio != null ? fallbackAudio.id : null;
                        AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                        AppLogger.INSTANCE.warn("Nie znaleziono ścieżek audio w strumieniu " + activity.streamId + '.');
                    }
                    // Type 2 is the subtitle track type; unlike the audio path, a null list is
                    // tolerated here and treated as zero tracks.
                    IMedia.Track[] subtitleTracks = player.getTracks(2);
                    String savedId = activity.getMmkv().decodeString("vlc_subtitle_track_id_" + activity.getPlaybackKey(), null);
                    IMedia.Track selectedSubtitle = player.getSelectedTrack(2);
                    String currentSelectedId = selectedSubtitle != null ? selectedSubtitle.id : null;
                    AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                    AppLogger.INSTANCE.info("Znaleziono ścieżki SPU: " + (subtitleTracks != null ? subtitleTracks.length : 0) + ". Aktualna: " + currentSelectedId + ". Zapisana preferencja: " + savedId);
                    // No saved subtitle id means subtitles should be off, so any selected subtitle
                    // track is replaced with "-1".
                    if (savedId == null) {
                        if (currentSelectedId != null) {
                            player.selectTrack("-1");
                            AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                            AppLogger.INSTANCE.debug("Zastosowano zapisaną preferencję napisów: Wyłączono dla strumienia " + activity.streamId);
                        }
                    } else {
                        boolean trackExists = false;
                        if (subtitleTracks != null) {
                            for (IMedia.Track subtitleTrack : subtitleTracks) {
                                if (Intrinsics.areEqual(subtitleTrack.id, savedId)) {
                                    trackExists = true;
                                    break;
                                }
                            }
                        }
                        // A saved id that exists is applied only when it is not already selected.
                        if (trackExists) {
                            if (!Intrinsics.areEqual(currentSelectedId, savedId)) {
                                player.selectTrack(savedId);
                                AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                                AppLogger.INSTANCE.debug("Zastosowano zapisany ID ścieżki napisów: " + savedId + " dla strumienia " + activity.streamId);
                            }
                        } else {
                            AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                            AppLogger.INSTANCE.warn("Zapisany ID ścieżki napisów (" + savedId + ") nie znaleziony dla strumienia " + activity.streamId + ". Wyłączanie napisów i usuwanie preferencji.");
                            // A missing saved subtitle switches subtitles to "-1" and overwrites
                            // the key with null, instead of removing the key as the audio path
                            // does.
                            player.selectTrack("-1");
                            activity.getMmkv().encode("vlc_subtitle_track_id_" + activity.getPlaybackKey(), (String) null);
                        }
                    }
                    // The id is read back from the player so the field reflects any selection made
                    // above.
                    IMedia.Track finalSubtitle = player.getSelectedTrack(2);
                    activity.subtitleTrackId = finalSubtitle != null ? finalSubtitle.id : null;
                } catch (IllegalStateException e) {
                    AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                    AppLogger.INSTANCE.error("Błąd przywracania ścieżek (IllegalStateException) - Odtwarzacz może nie być gotowy dla strumienia " + activity.streamId, e);
                } catch (Exception e) {
                    AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                    AppLogger.INSTANCE.error("Ogólny błąd przywracania ścieżek dla strumienia " + activity.streamId, e);
                }
            } else {
                AppLogger.INSTANCE.setTag("PlayerActivityVlc");
                AppLogger.INSTANCE.warn("restoreSavedTracks: Przerywanie opóźnionego wykonania, odtwarzacz/aktywność już nie jest ważna.");
            }
            return;
        }
    }
    }
}
