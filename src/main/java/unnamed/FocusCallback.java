// Stands for the audio focus listener the copied AudioFocusRequestCompat is given.
package unnamed;

import android.media.AudioManager;

public interface FocusCallback extends AudioManager.OnAudioFocusChangeListener {
}
