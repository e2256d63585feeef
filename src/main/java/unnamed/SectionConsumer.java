// Stands for Media3's SectionPayloadReader (gets each complete PSI section) as the copied SectionReader feeds it.
package unnamed;

public interface SectionConsumer {
    void init(TimeOffsetAdjuster timestampAdjuster, TrackOutputProvider extractorOutput, TrackIdProvider idGenerator);

    void consume(ParsableData sectionData);
}
