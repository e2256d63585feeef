/*
 * Loudness codec update listener that returns the bundle it is given unchanged, leaving the
 * suggested parameters as they are.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class LoudnessUpdateListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {

   public final Bundle onLoudnessCodecUpdate(MediaCodec mc, Bundle bundle) {
      return bundle;
   }
}
