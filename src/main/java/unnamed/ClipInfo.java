/*
 * Holds a clip's start time, end time and playback speed; the no-argument constructor marks all
 * three as unset.
 */
package unnamed;

import androidx.media3.common.C;

public final class ClipInfo {
    public long startTimeUs;
    public float playbackSpeed;
    public long endTimeUs;

    public ClipInfo() {
        this.startTimeUs = C.TIME_UNSET;
        this.playbackSpeed = C.RATE_UNSET;
        this.endTimeUs = C.TIME_UNSET;
    }

    public ClipInfo(int i) {
    }
}
