/*
 * Handles a click in an audio-track dialog: the clicked position goes to the player and is saved
 * per track index, then the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mmkv.MMKV;

public final class AudioTrackClickListener implements DialogInterface.OnClickListener {
    public final PlayerUiState owner;
    public final int trackIndex;
    public AudioTrackClickListener(PlayerUiState arg1, int i) {
        this.owner = arg1;
        this.trackIndex = i;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlayerUiState state = this.owner;
        PlayerManager playerManager = state.manager;
        playerManager.selectAudioTrack(which);
        MMKV settings = state.store;
        // The clicked position is stored under a key built from trackIndex; for example,
        // trackIndex 3 and which 1 store 1 under "audio_track_3".
        settings.encode("audio_track_" + this.trackIndex, which);
        dialog.dismiss();
    }
}
