// Stands for Media3's MediaPeriod.Callback as the copied MediaPeriod interface takes it.
package unnamed;

import androidx.media3.exoplayer.source.MediaPeriod;

public interface MediaPeriodCallback extends MediaPeriod.Callback {
}
