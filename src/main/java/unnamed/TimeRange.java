/*
 * A time span in microseconds, with an immutable copy of its segments and a precomputed end time.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.List;

public final class TimeRange {
    public final long durationUs;
    public final long endTimeUs;
    public final ImmutableList segments;
    public final long startTimeUs;

    public TimeRange(long startTimeUs, long durationUs, List segments) {
        this.segments = ImmutableList.copyOf(segments);
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // If either input equals -9223372036854775807, the end takes that value; otherwise 1000000
        // + 500000 gives 1500000.
        this.endTimeUs = (startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L) ? -9223372036854775807L : startTimeUs + durationUs;
    }
}
