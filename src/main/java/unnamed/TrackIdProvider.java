// Stands for Media3's TsPayloadReader.TrackIdGenerator (final in Media3) as the copied TS readers pass it on.
package unnamed;

import androidx.media3.extractor.ts.TsPayloadReader;

public final class TrackIdProvider {
    public final TsPayloadReader.TrackIdGenerator generator;

    public TrackIdProvider(TsPayloadReader.TrackIdGenerator generator) {
        this.generator = generator;
    }
}
