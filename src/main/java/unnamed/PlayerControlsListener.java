/*
 * Handles clicks on the player's controls, choosing what to do from an action id fixed at
 * construction. Every branch reads the activity's current player, binding, visibility flag and VOD
 * or series flags at click time, so one listener stays valid as that state changes. Ids 0 to 6
 * hide the controls, open the settings dialog, skip to the next episode, pick an aspect ratio,
 * pick a subtitle track, rewind 10 seconds or toggle play and pause. Any other id fast-forwards 10
 * seconds. Most branches end with scheduleControlsHide, and a missing binding raises an
 * uninitialized-property exception rather than being skipped.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.garrobex.app.R;
import com.garrobex.app.activities.PlayerActivityVlc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

public final class PlayerControlsListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch; values outside 0 to 6 fall through to the fast-forward default.
     */
    public final int actionId;
    /**
     * Activity whose mediaPlayer, binding and flags each branch reads and changes.
     */
    public final PlayerActivityVlc activity;

    public PlayerControlsListener(PlayerActivityVlc playerActivityVlc, int i) {
        this.actionId = i;
        this.activity = playerActivityVlc;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerActivityVlc playerActivityVlc = this.activity;
        switch (this.actionId) {
            case 0:
                // Hiding happens directly, with no call to scheduleControlsHide.
                playerActivityVlc.setControlsVisible(false);
                return;
            case 1:
                // Clicks while the controls are hidden are ignored; otherwise the settings dialog
                // opens and scheduleControlsHide runs.
                if (playerActivityVlc.controlsVisible) {
                    playerActivityVlc.showSettingsDialog();
                    playerActivityVlc.scheduleControlsHide();
                    return;
                }
                return;
            case 2:
                MediaPlayer mediaPlayer2 = playerActivityVlc.mediaPlayer;
                if (mediaPlayer2 != null) {
                    long time = mediaPlayer2.getTime();
                    // A non-positive player length falls back to the stored duration, e.g.
                    // getLength() of -1 with vodMediaDuration 2,700,000 gives length 2,700,000.
                    long length = mediaPlayer2.getLength() > 0 ? mediaPlayer2.getLength() : playerActivityVlc.vodMediaDuration;
                    // Report the skip position only for series, past the first minute and before the last 5 seconds
                    if (playerActivityVlc.isSeries && length > 0 && time < length - 5000 && time > 60000) {
                        // The report runs on the IO dispatcher in the activity's lifecycle scope,
                        // so the click is not blocked and the work is cancelled with the activity.
                        // The time is captured before playNextEpisode runs. With length 2,700,000
                        // ms, clicks at 30,000 or 2,696,000 send nothing, while a click at
                        // 1,200,000 sends.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(playerActivityVlc), Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new SkipSyncCoroutine(playerActivityVlc, time, null, 0));
                        AppLogger.logger.debug("VLC: Wysłano raport skipowania: " + time + " ms");
                    }
                }
                // Hiding the skip button and starting the next episode happen even with no player;
                // only the report needs one.
                PlayerBinding2 playerBinding2 = playerActivityVlc.binding;
                if (playerBinding2 != null) {
                    playerBinding2.skipButton.setVisibility(View.GONE);
                    playerActivityVlc.playNextEpisode();
                    return;
                } else {
                    // A null binding means it was never assigned; this call throws, and the same
                    // check repeats before each later binding access.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 3:
                if (playerActivityVlc.controlsVisible) {
                    MediaPlayer mediaPlayer;
                    // Without a player no dialog is built, but scheduleControlsHide still runs.
                    if (playerActivityVlc.controlsVisible && (mediaPlayer = playerActivityVlc.mediaPlayer) != null) {
                        // Row order must match how DialogClickListener reads strArr.
                        // aspectRatioIndex picks the highlighted row, so it must stay within these
                        // six entries, or be -1 for none.
                        String[] strArr = {playerActivityVlc.getString(R.string.resize_mode_fit), playerActivityVlc.getString(R.string.resize_mode_zoom), playerActivityVlc.getString(R.string.resize_mode_fill), "16:9", "4:3", playerActivityVlc.getString(R.string.resize_mode_original)};
                        final ArrayAdapter arrayAdapter = new ArrayAdapter(playerActivityVlc, R.layout.dialog_single_choice_item, android.R.id.text1, strArr);
                        AlertDialog.Builder title = new AlertDialog.Builder(playerActivityVlc, R.style.DarkAlertDialogTheme).setTitle(playerActivityVlc.getString(R.string.title_select_aspect_ratio));
                        title.setSingleChoiceItems(arrayAdapter, playerActivityVlc.aspectRatioIndex, new DialogClickListener(5, strArr, playerActivityVlc, mediaPlayer));
                        // Cancelling runs a listener that does nothing, while any dismissal goes
                        // to DismissListener.
                        AlertDialog.Builder cancelable = title.setOnCancelListener(new NoOpClickListener(8));
                        cancelable.setOnDismissListener(new DismissListener(playerActivityVlc, 4));
                        AlertDialog create = cancelable.create();
                        // The show listener is attached before show() so that it fires for this
                        // showing.
                        create.setOnShowListener(new DialogShowListener(create, 5));
                        create.show();
                    }
                    playerActivityVlc.scheduleControlsHide();
                    return;
                }
                return;
            case 4:
                if (playerActivityVlc.controlsVisible) {
                    MediaPlayer player;
                    if (playerActivityVlc.controlsVisible && (player = playerActivityVlc.mediaPlayer) != null) {
                        // getSelectedTrack below uses the same type argument, so the selected id
                        // is searched for among these tracks.
                        IMedia.Track[] tracks = player.getTracks(2);
                        // Holds the display labels. The first row is the off entry, and track
                        // labels are appended after it in order.
                        final ArrayList listOf = CollectionsKt.arrayListOf(new String[]{"Wyłączone"});
                        List list = CollectionsKt.emptyList();
                        if (tracks != null) {
                            List<IMedia.Track> list2 = ArraysKt.toList(tracks);
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                            // Labels by example: name "English" with id 3 gives "English (ID: 3)",
                            // while a null, blank or "und" name (any case) gives "Napisy 3".
                            for (IMedia.Track track : list2) {
                                String str = track.name;
                                if (str != null && !StringsKt.isBlank(str)) {
                                    Locale locale = Locale.ROOT;
                                    String lowerCase = str.toLowerCase(locale);
                                    // "und" marks an undefined track name
                                    if (lowerCase.equals("und")) {
                                        str = null;
                                    }
                                } else {
                                    str = null;
                                }
                                String concat = "(ID: " + track.id + ")";
                                if (str != null) {
                                    concat = str + " " + concat;
                                } else {
                                    concat = "Napisy " + track.id;
                                }
                                // Each label is paired with its track id so the click listener can
                                // map a chosen row back to a track.
                                arrayList.add(new Pair(concat, track.id));
                            }
                            // When getTracks returns null the list stays empty and the dialog
                            // offers only the off entry.
                            list = arrayList;
                        }
                        List list3 = list;
                        // Labels are copied in list order, so row k+1 of the dialog is pair k of
                        // list3.
                        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));
                        Iterator it = list3.iterator();
                        while (it.hasNext()) {
                            arrayList2.add((String) ((Pair) it.next()).getFirst());
                        }
                        listOf.addAll(arrayList2);
                        final IMedia.Track selectedTrack = player.getSelectedTrack(2);
                        String str2 = selectedTrack != null ? selectedTrack.id : null;
                        // Index 0 is the "off" entry, so track positions are shifted by one
                        int i = 0;
                        // Example: track ids ["1", "4"] with "4" selected gives i2 = 1 and a
                        // highlighted row of 2. No selection, or an id that isn't listed, leaves
                        // row 0 (off).
                        if (str2 != null) {
                            Iterator it2 = list3.iterator();
                            int i2 = 0;
                            while (true) {
                                if (!it2.hasNext()) {
                                    i2 = -1;
                                    break;
                                } else {
                                    if (Intrinsics.areEqual(((Pair) it2.next()).getSecond(), str2)) {
                                        break;
                                    } else {
                                        i2++;
                                    }
                                }
                            }
                            if (i2 != -1) {
                                i = i2 + 1;
                            }
                        }
                        // Final copies so the values can be captured by the click listener.
                        final String str3 = str2;
                        final int i3 = i;
                        final ArrayAdapter arrayAdapter2 = new ArrayAdapter(playerActivityVlc, R.layout.dialog_single_choice_item, android.R.id.text1, listOf);
                        AlertDialog.Builder title2 = new AlertDialog.Builder(playerActivityVlc, R.style.DarkAlertDialogTheme).setTitle("Wybierz napisy");
                        // The listener gets the previous selection, the player, the id pairs and
                        // the labels, so it can map a row to a track.
                        title2.setSingleChoiceItems(arrayAdapter2, i3, new SubtitleTrackClickListener(selectedTrack, player, list3, str3, listOf));
                        // The negative button's listener does nothing more; Android dismisses the
                        // dialog on a button click.
                        title2.setNegativeButton("Anuluj", new NoOpClickListener(7));
                        title2.setOnDismissListener(new DismissListener(playerActivityVlc, 3));
                        AlertDialog create2 = title2.create();
                        create2.setOnShowListener(new DialogShowListener(create2, 4));
                        create2.show();
                    } else {
                        // A missing player is only logged, and scheduleControlsHide still runs
                        // below.
                        AppLogger.logger.tag("PlayerActivityVlc");
                        AppLogger.logger.error("MediaPlayer jest null w showSubtitleSelection");
                    }
                    playerActivityVlc.scheduleControlsHide();
                    return;
                }
                return;
            case 5:
                MediaPlayer mediaPlayer5 = playerActivityVlc.mediaPlayer;
                // Rewind works only on a seekable player playing VOD or a series; other streams
                // ignore the click.
                if (mediaPlayer5 != null && mediaPlayer5.isSeekable() && (playerActivityVlc.isVod || playerActivityVlc.isSeries)) {
                    // Clamped at the start: at 7,000 ms the target would be -3,000 and becomes 0.
                    long time3 = mediaPlayer5.getTime() - 10000;
                    if (time3 < 0) {
                        time3 = 0;
                    }
                    mediaPlayer5.setTime(time3);
                    PlayerBinding2 playerBinding26 = playerActivityVlc.binding;
                    if (playerBinding26 != null) {
                        // Progress is in milliseconds, the same unit passed to setTime. The int
                        // cast holds for positions under about 24.8 days.
                        playerBinding26.progressBar.setProgress((int) time3);
                        PlayerBinding2 playerBinding27 = playerActivityVlc.binding;
                        if (playerBinding27 != null) {
                            // formatTime is given whole seconds, not milliseconds.
                            playerBinding27.timeText.setText(PlayerActivityVlc.formatTime(time3 / 1000));
                            AppLogger.logger.tag("PlayerActivityVlc");
                            AppLogger.logger.debug("VodRewindButton: Seeking to " + time3);
                            playerActivityVlc.scheduleControlsHide();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 6:
                MediaPlayer mediaPlayer4 = playerActivityVlc.mediaPlayer;
                if (mediaPlayer4 != null) {
                    // The branch taken depends on the state before the toggle. The icon set
                    // afterwards shows the action the next click will perform.
                    if (mediaPlayer4.isPlaying()) {
                        mediaPlayer4.pause();
                        PlayerBinding2 playerBinding24 = playerActivityVlc.binding;
                        if (playerBinding24 != null) {
                            playerBinding24.playPauseButton.setImageResource(R.drawable.exo_controls_play);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        mediaPlayer4.play();
                        PlayerBinding2 playerBinding25 = playerActivityVlc.binding;
                        if (playerBinding25 != null) {
                            playerBinding25.playPauseButton.setImageResource(R.drawable.exo_controls_pause);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    AppLogger.logger.tag("PlayerActivityVlc");
                    AppLogger.logger.debug("VodPlayPauseButton: Toggled playback. Is playing: " + mediaPlayer4.isPlaying());
                    playerActivityVlc.scheduleControlsHide();
                    return;
                }
                return;
            default:
                MediaPlayer mediaPlayer3 = playerActivityVlc.mediaPlayer;
                // Fast-forward has the same seekable and VOD-or-series guard as rewind.
                if (mediaPlayer3 != null && mediaPlayer3.isSeekable() && (playerActivityVlc.isVod || playerActivityVlc.isSeries)) {
                    long length2 = mediaPlayer3.getLength();
                    Long valueOf = length2 > 0 ? Long.valueOf(length2) : null;
                    // The cap is the player length if positive, else the stored duration. If
                    // neither is positive the cap becomes Long.MAX_VALUE, so the seek is not
                    // clamped.
                    long duration = valueOf != null ? valueOf.longValue() : playerActivityVlc.vodMediaDuration;
                    Long valueOf2 = duration > 0 ? Long.valueOf(duration) : null;
                    long currentPosition;
                    if (valueOf2 != null) {
                        currentPosition = valueOf2.longValue();
                    } else {
                        currentPosition = Long.MAX_VALUE;
                    }
                    // Example: duration 600,000 and time 595,000 give a target of 605,000, which
                    // exceeds the cap, so the seek goes to 600,000.
                    long time2 = mediaPlayer3.getTime() + 10000;
                    if (time2 <= currentPosition) {
                        currentPosition = time2;
                    }
                    mediaPlayer3.setTime(currentPosition);
                    PlayerBinding2 playerBinding22 = playerActivityVlc.binding;
                    if (playerBinding22 != null) {
                        ProgressBar progressBar = playerBinding22.progressBar;
                        int progress = (int) currentPosition;
                        int max = progressBar.getMax();
                        // Progress is clamped to the bar's maximum, which matters when the cap is
                        // Long.MAX_VALUE and the target runs past the bar.
                        progressBar.setProgress(progress > max ? max : progress);
                        PlayerBinding2 playerBinding23 = playerActivityVlc.binding;
                        if (playerBinding23 != null) {
                            playerBinding23.timeText.setText(PlayerActivityVlc.formatTime(currentPosition / 1000));
                            AppLogger.logger.tag("PlayerActivityVlc");
                            // The logged duration may be zero or negative when neither source
                            // knows the length.
                            AppLogger.logger.debug("VodFastForwardButton: Seeking to " + currentPosition + " / " + duration);
                            playerActivityVlc.scheduleControlsHide();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
        }
    }
}
