// Stands for Media3's AudioAttributes as the copied AudioFocusRequestCompat reads it; delegates to the real Media3 class.
package unnamed;

import android.media.AudioAttributes;

public class PlayerAudioAttributes {
    public final androidx.media3.common.AudioAttributes attributes;

    public PlayerAudioAttributes(androidx.media3.common.AudioAttributes attributes) {
        this.attributes = attributes;
    }

    public AudioAttributes toPlatform() {
        return attributes.getAudioAttributesV21().audioAttributes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayerAudioAttributes && attributes.equals(((PlayerAudioAttributes) o).attributes);
    }

    @Override
    public int hashCode() {
        return attributes.hashCode();
    }
}
