// Stands for Media3's TsPayloadReader as the copied TS readers implement it.
package unnamed;

public interface PayloadReader {
    void init(TimeOffsetAdjuster timestampAdjuster, TrackOutputProvider extractorOutput, TrackIdProvider idGenerator);

    void seek();

    /** flags bit 0 = payload unit start indicator. */
    void consume(int flags, ParsableData data);
}
