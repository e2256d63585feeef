// Stands for Media3's TimestampAdjuster (final in Media3) as the copied TS readers pass it on.
package unnamed;

import androidx.media3.common.util.TimestampAdjuster;

public final class TimeOffsetAdjuster {
    public final TimestampAdjuster adjuster;

    public TimeOffsetAdjuster(TimestampAdjuster adjuster) {
        this.adjuster = adjuster;
    }
}
