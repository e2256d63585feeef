/*
 * Callback invoked for each video frame with timing and format details.
 */
package unnamed;

import android.media.MediaFormat;

public interface VideoFrameListener {
    void onVideoFrame(long presentationTimeUs, long releaseTimeNs, MediaFormatInfo format, MediaFormat mediaFormat);
}
