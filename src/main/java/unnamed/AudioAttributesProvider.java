// Stands for the audio attributes holder the copied AudioFocusRequestCompat reads with get(); Media3's AudioAttributes underneath.
package unnamed;

import android.media.AudioAttributes;

public class AudioAttributesProvider extends PlayerAudioAttributes {
    public AudioAttributesProvider(androidx.media3.common.AudioAttributes attributes) {
        super(attributes);
    }

    public AudioAttributes get() {
        return toPlatform();
    }
}
