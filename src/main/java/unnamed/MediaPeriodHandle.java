/*
 * Describes a loadable media period with positions in microseconds. It is prepared with a callback
 * and maps track selections to sample streams. It can also seek, discard buffered data, and report
 * its track groups and buffered position.
 */
package unnamed;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public interface MediaPeriodHandle extends SequenceableLoader {
    void discardBuffer(long positionUs);

    void prepare(MediaPeriodCallback mediaPeriodCallback, long positionUs);

    long getAdjustedSeekPositionUs(long positionUs);

    long seekToUs(long positionUs, SeekParameters seekParameters);

    /**
     * The selection, retain-flag, stream and reset-flag arrays are read and written index by index
     * together.
     */
    long selectTracks(ExoTrackSelection[] exoTrackSelections, boolean[] mayRetainStreamFlags, SampleStream[] sampleStreams, boolean[] streamResetFlags, long positionUs);

    void maybeThrowPrepareError();

    TrackGroupArray getTrackGroups();

    long getBufferedPositionUs();
}
