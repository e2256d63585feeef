/*
 * Holds one player's playback state: position, whether play resumes automatically, chosen audio
 * and subtitle tracks, aspect ratio, a first-playback flag and a position to offer for resuming.
 * The constructor sets defaults, resetForMedia clears per-media fields when new media loads and
 * reads a saved VOD position from MMKV, and restoreFrom refills the fields from a Bundle.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;

public final class PlaybackState2 {

	public long position;
	public boolean playWhenReady;
	public int audioTrackIndex;
	public int subtitleTrackIndex;

	public int aspectRatioIndex;
	public boolean firstPlayback;
	public long pendingResumePosition;

	public final MMKV storage;

	/** The next episode always follows an episode's end: no screen or stored key of the app turns it off. */
	public final boolean autoNextEnabled = true;

	/** The position the resume prompt offers, under the name ChannelSwitchCoroutine reads (SkipTimeEvent). */
	public long getSkipDurationMs() {
		return pendingResumePosition;
	}

	/**
	 * These defaults match the fallbacks restoreFrom uses for missing Bundle keys.
	 */
	public PlaybackState2(MMKV storage) {
		storage.getClass();
		this.storage = storage;
		this.playWhenReady = true;
		this.audioTrackIndex = -1;
		this.subtitleTrackIndex = -1;
		this.firstPlayback = true;
	}

	public final void resetForMedia(MediaData media) {
		this.firstPlayback = true;
		this.aspectRatioIndex = 0;
		this.pendingResumePosition = 0L;
		if (media.isVod) {
			// One key per stream, so a stream with id 42 reads "playback_position_42".
			String key = "playback_position_" + media.streamId;
			long restored = storage.decodeLong(key, 0L);
			// Saved values of 5000 or less are ignored: 3000 leaves pendingResumePosition at 0,
			// while 120000 is offered.
			if (restored > 5000L) {
				this.pendingResumePosition = restored;
			}
		}

		// Playback starts at 0 even when a saved position exists, which is only offered through
		// pendingResumePosition.
		this.position = 0L;
	}

	public final void restoreFrom(Bundle bundle) {
		this.position = bundle.getLong("current_position", 0L);
		this.playWhenReady = bundle.getBoolean("play_when_ready", true);
		this.audioTrackIndex = bundle.getInt("audio_track_index", -1);
		this.subtitleTrackIndex = bundle.getInt("subtitle_track_index", -1);
		this.aspectRatioIndex = bundle.getInt("aspect_ratio_index", 0);
		this.firstPlayback = bundle.getBoolean("is_first_playback", true);
		this.pendingResumePosition = bundle.getLong("pending_resume_position", 0L);

		MediaData media;
		// The typed getParcelable overload exists from API 33; older releases need the untyped
		// call and a cast.
		if (Build.VERSION.SDK_INT >= 33) {
			media = bundle.getParcelable("media_data", MediaData.class);
		} else {
			media = (MediaData)bundle.getParcelable("media_data");
		}
	}
}
