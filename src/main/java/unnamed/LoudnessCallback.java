// Stands for the platform loudness listener of the copied Media3 LoudnessCodecController: hands each update to the holder's listener.
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class LoudnessCallback implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
    public final LoudnessCodecHolder holder;

    public LoudnessCallback(LoudnessCodecHolder holder) {
        this.holder = holder;
    }

    @Override
    public Bundle onLoudnessCodecUpdate(MediaCodec codec, Bundle parameters) {
        return holder.defaultSettings.onLoudnessParameterUpdate(parameters);
    }
}
