/*
 * Keeps a set of MediaCodecs in step with an optional platform LoudnessCodecController. Codecs are
 * added, removed or cleared here, and recreateController swaps in a controller for a new audio
 * session and re-registers the held codecs.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

import java.util.HashSet;
import java.util.Iterator;

public final class LoudnessCodecHolder {
	public final UnreachableGuard defaultSettings;

	public final HashSet codecs;

	public LoudnessCodecController controller;

	public final void addCodec(MediaCodec mediaCodec) {
		LoudnessCodecController loudnessCodecController = this.controller;
		// With no controller every codec is kept; with one, only the codecs it accepts are kept.
		// The add result, which is false for a codec already held, goes to Delay.checkState.
		if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(mediaCodec)) {
			Delay.checkState(this.codecs.add(mediaCodec));
		}
	}

	public final void clear() {
		this.codecs.clear();
		LoudnessCodecController loudnessCodecController = this.controller;
		if (loudnessCodecController != null) {
			loudnessCodecController.close();
		}
	}

	public final void removeCodec(MediaCodec mediaCodec) {
		// The controller is told only about codecs that this set actually held.
		if (this.codecs.remove(mediaCodec)) {
			LoudnessCodecController loudnessCodecController = this.controller;
			if (loudnessCodecController != null) {
				loudnessCodecController.removeMediaCodec(mediaCodec);
			}
		}
	}

	public final void recreateController(int sessionId) {
		LoudnessCodecController loudnessCodecController = this.controller;
		if (loudnessCodecController != null) {
			loudnessCodecController.close();
			this.controller = null;
		}
		// The old controller is closed before the new one is created, and callbacks are routed
		// through DirectExecutor to a listener bound to this holder.
		LoudnessCallback listener = new LoudnessCallback(this);
		LoudnessCodecController loudnessCodecController2 = (this.controller = LoudnessCodecController.create(sessionId, DirectExecutor.INSTANCE, listener));
		Iterator iterator = this.codecs.iterator();
		// Drop codecs the new controller refuses to track
		while (iterator.hasNext()) {
			if (!loudnessCodecController2.addMediaCodec((MediaCodec) iterator.next())) {
				iterator.remove();
			}
		}
	}

	public LoudnessCodecHolder() {
		UnreachableGuard unreachableGuard = UnreachableGuard.DEFAULT;
		this.codecs = new HashSet();
		this.defaultSettings = unreachableGuard;
	}
}
