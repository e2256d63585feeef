package unnamed;

public interface MediaPeriodHandle extends SequenceableLoader {
    void discardBuffer(long positionUs);

    void prepare(MediaPeriodCallback mediaPeriodCallback, long positionUs);

    long getAdjustedSeekPositionUs(long positionUs);

    long seekToUs(long positionUs, SeekParameters seekParameters);

    long selectTracks(ExoTrackSelection[] exoTrackSelections, boolean[] mayRetainStreamFlags, SampleStream[] sampleStreams, boolean[] streamResetFlags, long positionUs);

    void maybeThrowPrepareError();

    TrackGroupArray getTrackGroups();

    long getBufferedPositionUs();
}
