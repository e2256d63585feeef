/*
 * Wraps one TrackOutputTarget and passes reads, sample data and sample metadata to it until its
 * state reaches DISCARDING. After that, those calls go to a private SampleBuffer instead. The
 * switch happens inside sampleMetadata once the state is DISCARD_AFTER_NEXT_SAMPLE_METADATA, so
 * the sample in progress still finishes in the target. Formats always reach the target, and
 * timestamps are dropped.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DiscardingTrackOutput implements TrackOutput {

    /**
     * sourceOutput and outputTarget are both set to the same wrapped output.
     */
    public final TrackOutputTarget sourceOutput;
    public final TrackOutputTarget outputTarget;
    public final SampleBuffer discardBuffer;
    public final AtomicReference<DiscardState> outputState;

    public DiscardingTrackOutput(
        TrackOutputTarget output) {
        sourceOutput = output;
        outputTarget = output;
        discardBuffer = new SampleBuffer();
        outputState = new AtomicReference<>(DiscardState.PASS_THROUGH);
    }

    /**
     * Every data call routes through here, so changing the state redirects all following data at
     * once.
     */
    public TrackOutput activeOutput() {
        if (outputState.get() == DiscardState.DISCARDING) {
            return discardBuffer;
        }
        return outputTarget;
    }

    @Override
    public void setFormat(
        Format format) {
        // The format goes to the wrapped output even while discarding.
        sourceOutput.setFormat(format);
    }

    @Override
    public int readInput(
        DataSource input,
        int length,
        boolean allowEndOfInput) {
        return activeOutput().readInput(input, length, allowEndOfInput);
    }

    @Override
    public int readInputAsync(
        DataSource input,
        int length,
        boolean allowEndOfInput) {
        return activeOutput().readInputAsync(input, length, allowEndOfInput);
    }

    @Override
    public void putData(
        ParsableData data,
        int length,
        int fingerprintSource) {
        activeOutput().putData(data, length, fingerprintSource);
    }

    @Override
    public void appendSample(
        int value,
        ParsableData data) {
        activeOutput().appendSample(value, data);
    }

    @Override
    public void sampleMetadata(
        long presentationTimeUs,
        int flags,
        int sampleSize,
        int offset,
        SampleMetadata metadata) {
        // The metadata is forwarded before the state check, so the sample that triggers the switch
        // is completed in the target. Only after that is the target told it is discarding and
        // later data diverted.
        activeOutput().sampleMetadata(presentationTimeUs, flags, sampleSize, offset, metadata);
        AtomicReference state = outputState;
        Object expectedState = DiscardState.DISCARD_AFTER_NEXT_SAMPLE_METADATA;
        if (state.get() == expectedState) {
            outputTarget.setDiscarding(true);
            outputState.set(DiscardState.DISCARDING);
        }
    }

    /**
     * Timestamps are ignored in every state.
     */
    @Override
    public void writeTimestamp(
        long presentationTimeUs) {
    }
}
