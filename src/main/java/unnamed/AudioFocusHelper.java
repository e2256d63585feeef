/*
 * Adapts a focus-change callback, a handler and an audio-attributes provider to the running API
 * level. Below API 26 the callback is wrapped with the handler in a FocusListenerAdapter and no
 * request exists. From API 26 the callback is used directly and an AudioFocusRequest is built
 * once, in the constructor.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import j$.util.Objects;

public final class AudioFocusHelper {

    /**
     * Null below API 26; otherwise a request for gain 1 (AUDIOFOCUS_GAIN) that accepts delayed
     * gain, built from the attributes the provider returned at construction time.
     */
    public final Object focusRequest;
    public final Handler handler;
    public final AudioManager.OnAudioFocusChangeListener focusListener;
    public final AudioAttributesProvider audioAttributes;

    public AudioFocusHelper(FocusCallback focusChangeListener, Handler handler, AudioAttributesProvider audioAttributes) {
        this.handler = handler;
        this.audioAttributes = audioAttributes;
        if (Build.VERSION.SDK_INT < 26) {
            this.focusListener = new FocusListenerAdapter(focusChangeListener, handler);
        } else {
            this.focusListener = focusChangeListener;
        }
        this.focusRequest = Build.VERSION.SDK_INT >= 26 ? new AudioFocusRequest.Builder(1).setAudioAttributes(audioAttributes.get()).setWillPauseWhenDucked(false).setOnAudioFocusChangeListener(focusChangeListener, handler).setAcceptsDelayedFocusGain(true).build() : null;
    }

    /**
     * The built request is left out of equality and hashing, and the hash also mixes in the
     * constants 1 and false, which are the same for every instance.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusHelper)) {
            return false;
        }
        AudioFocusHelper audioFocusHelper = (AudioFocusHelper) obj;
        return Objects.equals(this.focusListener, audioFocusHelper.focusListener) && Objects.equals(this.handler, audioFocusHelper.handler) && Objects.equals(this.audioAttributes, audioFocusHelper.audioAttributes);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(1, this.focusListener, this.handler, this.audioAttributes, false);
    }
}
