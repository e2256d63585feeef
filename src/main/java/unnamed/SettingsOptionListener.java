/*
 * Handles taps in the player's settings dialogs, with behavior chosen by which constructor built
 * the listener. In mode 0 it reads the tapped label from the top-level settings list and compares
 * it with localized strings. It then opens a follow-up single-choice dialog for audio track,
 * subtitles, playback speed, decoding mode or aspect ratio, with the current value preselected. In
 * mode 1 it handles a tap in the subtitle dialog that mode 0 builds: it selects that text track on
 * the player manager and stores the choice in MMKV under a key built from index.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import com.garrobex.app.R;
import com.garrobex.app.activities.PlayerActivity;
import com.tencent.mmkv.MMKV;

import androidx.core.math.MathUtils;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One click handler serves two dialogs; the mode field decides which branch of onClick runs.
 */
public final class SettingsOptionListener implements DialogInterface.OnClickListener {
    public final PlayerUiState holder;
    /**
     * Passed on to the child dialog listeners, and used as the suffix of the subtitle_track_
     * storage key.
     */
    public final int index;
    /**
     * In mode 0 these are the top-level menu labels; in mode 1 they are Pair entries of a subtitle
     * label and its track-group index, with no entry for the off item.
     */
    public final ArrayList items;
    public final int mode;

    /**
     * Only the argument order separates the two constructors: items first gives mode 0.
     */
    public SettingsOptionListener(ArrayList items, PlayerUiState holder, int index) {
        this.mode = 0;
        this.items = items;
        this.holder = holder;
        this.index = index;
    }

    /**
     * Holder first gives mode 1; onClick in mode 0 uses this form to build the subtitle dialog's
     * listener.
     */
    public SettingsOptionListener(PlayerUiState holder, int index, ArrayList items) {
        this.mode = 1;
        this.holder = holder;
        this.index = index;
        this.items = items;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        int speedIndex = -1;
        int index = this.index;
        final PlayerUiState holder = this.holder;
        ArrayList items = this.items;
        // Any mode other than 0 falls to the default branch, so only 0 and 1 are meaningful.
        switch (mode) {
            case 0:
                // The tapped label is matched against resource strings, so the menu must be built
                // from the same strings; a label that matches none returns without doing anything.
                String option = (String) items.get(which);
                PlayerActivity activity = (PlayerActivity) holder.activity;
                PlayerDialogCallbacks callbacks = (PlayerDialogCallbacks) holder.callbacks;
                PlayerManager manager = (PlayerManager) holder.manager;
                if (Intrinsics.areEqual(option, activity.getString(R.string.audio_track_button))) {
                    ArrayList audioTracks = manager.audioTracks;
                    // A null list means no tracks are known, so a short toast is shown instead of
                    // a dialog.
                    if (audioTracks == null) {
                        String message = activity.getString(R.string.no_audio_tracks);
                        Toaster.show(activity, message, Toast.LENGTH_SHORT);
                        return;
                    }
                    ArrayList audioLabels = new ArrayList();
                    int trackCount = audioTracks.size();
                    int trackIndex = 0;
                    int position = 0;
                    // trackIndex counts every group, including groups whose description is null
                    // and are left out. Labels can therefore sit at lower positions than their
                    // group index.
                    while (position < trackCount) {
                        Object track = audioTracks.get(position);
                        position++;
                        int nextTrackIndex = trackIndex + 1;
                        // Guard for index overflow during indexed iteration; it throws instead of
                        // passing a negative index on.
                        if (trackIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String describeTrack = PlayerUiState.describeTrack((Tracks.Group) track, trackIndex, "Audio");
                        if (describeTrack != null) {
                            audioLabels.add(describeTrack);
                        }
                        trackIndex = nextTrackIndex;
                    }
                    // If no group produced a label, no dialog opens and the tap does nothing
                    // visible.
                    if (audioLabels.isEmpty()) {
                        return;
                    }
                    // Keeps the preselection inside the label range, for example audioTrackIndex 5
                    // with 3 labels gives 2. A value of -1 stays -1, which leaves no item checked.
                    int clamp = MathUtils.clamp(manager.audioTrackIndex, -1, audioLabels.size() - 1);
                    ArrayAdapter audioAdapter = new ArrayAdapter(activity, R.layout.dialog_single_choice_item, android.R.id.text1, audioLabels);
                    AlertDialog.Builder audioDialogBuilder = new AlertDialog.Builder(activity, 0).setTitle(activity.getString(R.string.audio_track_button));
                    audioDialogBuilder.setSingleChoiceItems(audioAdapter, clamp, new AudioTrackClickListener(holder, index));
                    audioDialogBuilder.setNegativeButton(R.string.cancel, null).show();
                    return;
                }
                if (Intrinsics.areEqual(option, activity.getString(R.string.subtitles_button))) {
                    Iterable textTracks = manager.textTracks;
                    // A null track list is treated as empty, so the dialog still opens with just
                    // the off entry.
                    if (textTracks == null) {
                        textTracks = CollectionsKt.emptyList();
                    }
                    String[] offLabel = new String[1];
                    offLabel[0] = activity.getString(R.string.subtitles_off);
                    ArrayList subtitleLabels = CollectionsKt.arrayListOf(offLabel);
                    ArrayList subtitleEntries = new ArrayList();
                    Iterator trackIterator = textTracks.iterator();
                    int trackIndex = 0;
                    while (trackIterator.hasNext()) {
                        int nextTrackIndex = trackIndex + 1;
                        Object track = trackIterator.next();
                        if (trackIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String describeTrack = PlayerUiState.describeTrack((Tracks.Group) track, trackIndex, "Subtitle");
                        // The label is kept together with its group index because skipped groups
                        // make list position and track index differ.
                        Object entry = describeTrack != null ? new Pair(describeTrack, Integer.valueOf(trackIndex)) : null;
                        if (entry != null) {
                            subtitleEntries.add(entry);
                        }
                        trackIndex = nextTrackIndex;
                    }
                    // Only the labels go to the adapter; the full pairs go to the mode 1 listener.
                    ArrayList entryLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(subtitleEntries, 10));
                    Iterator entryIterator = subtitleEntries.iterator();
                    while (entryIterator.hasNext()) {
                        entryLabels.add((String) ((Pair) entryIterator.next()).getFirst());
                    }
                    subtitleLabels.addAll(entryLabels);
                    int currentTextTrack = manager.textTrackIndex;
                    // Position 0 of the list is the "off" entry, so a found track is shifted by one
                    int selectedSubtitle = 0;
                    // Example: entries (A,0) and (B,2) with textTrackIndex 2 match at
                    // entryPosition 1, giving selectedSubtitle 2. A negative or unmatched index
                    // leaves the off entry checked.
                    if (currentTextTrack >= 0) {
                        Iterator selectionIterator = subtitleEntries.iterator();
                        int entryPosition = 0;
                        while (true) {
                            if (!selectionIterator.hasNext()) {
                                break;
                            }
                            Object entry = selectionIterator.next();
                            if (((Number) ((Pair) entry).getSecond()).intValue() == currentTextTrack) {
                                selectedSubtitle = entryPosition + 1;
                                break;
                            }
                            entryPosition++;
                        }
                    }
                    ArrayAdapter subtitleAdapter = new ArrayAdapter(activity, R.layout.dialog_single_choice_item, android.R.id.text1, subtitleLabels);
                    AlertDialog.Builder subtitleDialogBuilder = new AlertDialog.Builder(activity, 0).setTitle(activity.getString(R.string.subtitles_button));
                    // subtitleEntries is handed over so that mode 1 can map a tapped position back
                    // to a group index.
                    subtitleDialogBuilder.setSingleChoiceItems(subtitleAdapter, selectedSubtitle, new SettingsOptionListener(holder, index, subtitleEntries));
                    subtitleDialogBuilder.setNegativeButton(R.string.cancel, null).show();
                    return;
                }
                if (Intrinsics.areEqual(option, activity.getString(R.string.playback_speed))) {
                    ExoPlayer playerEngine = manager.player;
                    // Without a player instance the speed dialog is not shown at all.
                    if (playerEngine != null) {
                        // speedLabels and speeds are parallel by position, so they must change
                        // together.
                        String[] speedLabels = {"0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "2.0x"};
                        float[] speeds = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
                        float currentSpeed = playerEngine.getPlaybackParameters().speed;
                        int candidate = 0;
                        while (true) {
                            if (candidate >= 6) {
                                break;
                            }
                            // A tolerance of 0.01 absorbs float error, for example a speed of
                            // 1.249 still selects 1.25x.
                            if (Math.abs(speeds[candidate] - currentSpeed) < 0.01f) {
                                speedIndex = candidate;
                                break;
                            }
                            candidate++;
                        }
                        // Fall back to 1.0x when the current speed is not one of the presets
                        if (speedIndex < 0) {
                            speedIndex = 2;
                        }
                        ArrayAdapter speedAdapter = new ArrayAdapter(activity, R.layout.dialog_single_choice_item, android.R.id.text1, speedLabels);
                        AlertDialog.Builder speedDialogBuilder = new AlertDialog.Builder(activity, 0).setTitle(activity.getString(R.string.playback_speed));
                        // The listener gets the speeds array, whose positions line up with the
                        // labels shown.
                        speedDialogBuilder.setSingleChoiceItems(speedAdapter, speedIndex, new DialogClickListener2(8, holder, speeds));
                        speedDialogBuilder.setNegativeButton(R.string.cancel, null).show();
                        return;
                    }
                    return;
                }
                if (Intrinsics.areEqual(option, activity.getString(R.string.video_audio_processing))) {
                    // Display labels here and decodingModes below are parallel by position, so
                    // index i of one names index i of the other.
                    ArrayAdapter decodingAdapter = new ArrayAdapter(activity, R.layout.dialog_single_choice_item, android.R.id.text1, new String[]{activity.getString(R.string.automatic), activity.getString(R.string.hardware_only), activity.getString(R.string.prefer_hardware), activity.getString(R.string.software_only)});
                    final String[] decodingModes = {"auto", "hardware_only", "prefer_hardware", "software"};
                    PlayerActivity hostActivity = callbacks.getHost();
                    String decodingMode = "auto";
                    // The stored mode is read only when media data is present; it is keyed per
                    // stream id and falls back to auto.
                    if (hostActivity.getViewModel().getHasMediaData()) {
                        String key = "decoding_mode_" + hostActivity.getViewModel().getMediaData().streamId;
                        MMKV mmkv = hostActivity.mmkvStore;
                        // Reading the store before the activity has set it throws instead of
                        // continuing with a null store.
                        if (mmkv == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mmkv");
                            throw null;
                        }
                        String decodeString = mmkv.decodeString(key, "auto");
                        if (decodeString != null) {
                            decodingMode = decodeString;
                        }
                    }
                    // A stored value outside decodingModes gives -1, and the dialog then
                    // preselects position 0, automatic.
                    int foundIndex = ArraysKt.indexOf(decodingModes, decodingMode);
                    int selectedMode = 0;
                    if (foundIndex >= 0) {
                        selectedMode = foundIndex;
                    }
                    AlertDialog.Builder decodingDialogBuilder = new AlertDialog.Builder(activity, 0).setTitle(activity.getString(R.string.video_audio_processing));
                    // The listener also gets the mode that was in effect when the dialog opened.
                    decodingDialogBuilder.setSingleChoiceItems(decodingAdapter, selectedMode, new DecodingModeClickListener(decodingModes, index, decodingMode, holder));
                    decodingDialogBuilder.setNegativeButton(R.string.cancel, null).show();
                    return;
                }
                if (Intrinsics.areEqual(option, activity.getString(R.string.aspect_ratio))) {
                    ArrayAdapter aspectAdapter = new ArrayAdapter(activity, R.layout.dialog_single_choice_item, android.R.id.text1, new String[]{activity.getString(R.string.resize_mode_fit), activity.getString(R.string.resize_mode_zoom), activity.getString(R.string.resize_mode_fill)});
                    ChannelUiState uiState = callbacks.getHost().getViewModel().getPlayerState().getValue();
                    // The resize mode is used directly as the list position, so values 0 to 2 map
                    // to fit, zoom and fill. A missing state selects fit.
                    int resizeMode = uiState != null ? uiState.getResizeMode() : 0;
                    AlertDialog.Builder aspectDialogBuilder = new AlertDialog.Builder(activity, 0).setTitle(activity.getString(R.string.title_select_aspect_ratio));
                    aspectDialogBuilder.setSingleChoiceItems(aspectAdapter, resizeMode, new AspectRatioClickListener(holder, 1));
                    aspectDialogBuilder.setNegativeButton(R.string.cancel, null).show();
                    return;
                }
                return;
            default:
                // Position 0 is the off entry, so -1 is both applied and stored to turn subtitles
                // off.
                if (which == 0) {
                    ((PlayerManager) holder.manager).selectTextTrack(-1);
                    ((MMKV) holder.store).encode("subtitle_track_" + index, -1);
                } else {
                    // which - 1 undoes the off entry's shift, for example which 2 reads entries[1]
                    // and applies that entry's stored group index.
                    int selectedTrack = ((Number) ((Pair) items.get(which - 1)).getSecond()).intValue();
                    ((PlayerManager) holder.manager).selectTextTrack(selectedTrack);
                    ((MMKV) holder.store).encode("subtitle_track_" + index, selectedTrack);
                }
                // Single-choice dialogs stay open after a tap, so the dialog is closed here once
                // the track has been applied.
                dialog.dismiss();
                return;
        }
    }
}
