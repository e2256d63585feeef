/*
 * Bundles the settings of one audio focus request and, on API 26 and later, a platform
 * AudioFocusRequest built from them. Below API 26 the platform request stays null and the stored
 * listener is wrapped so that changes reach it through the handler. equals and hashCode both use
 * gain, ducking flag, stored listener, handler and attributes, so equal wrappers hash alike.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import j$.util.Objects;

public final class AudioFocusRequestWrapper {
    public final int focusGain;
    public final AudioManager.OnAudioFocusChangeListener focusChangeListener;
    public final Handler handler;
    public final PlayerAudioAttributes audioAttributes;
    public final boolean willPauseWhenDucked;
    /**
     * Typed as Object: it holds an AudioFocusRequest on API 26 and later and is null on older
     * platforms.
     */
    public final Object focusRequest;

    public AudioFocusRequestWrapper(int focusGain, AudioManager.OnAudioFocusChangeListener focusChangeListener, Handler handler, PlayerAudioAttributes audioAttributes, boolean willPauseWhenDucked, boolean acceptsDelayedFocusGain) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.audioAttributes = audioAttributes;
        this.willPauseWhenDucked = willPauseWhenDucked;
        if (Build.VERSION.SDK_INT >= 26) {
            this.focusChangeListener = focusChangeListener;
        } else {
            // Older platforms cannot deliver focus changes on a given handler, so the listener is wrapped
            this.focusChangeListener = new HandlerFocusChangeListener(focusChangeListener, handler);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // The builder gets the caller's listener and handler directly, so this path does not
            // need the wrapper used below API 26.
            this.focusRequest = new AudioFocusRequest.Builder(focusGain)
                    .setAudioAttributes(audioAttributes.toPlatform())
                    .setWillPauseWhenDucked(willPauseWhenDucked)
                    .setOnAudioFocusChangeListener(focusChangeListener, handler)
                    .setAcceptsDelayedFocusGain(acceptsDelayedFocusGain)
                    .build();
        } else {
            this.focusRequest = null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioFocusRequestWrapper)) {
            return false;
        }
        AudioFocusRequestWrapper that = (AudioFocusRequestWrapper) o;
        // The delayed-gain flag and focusRequest are not compared, so two wrappers that differ
        // only in acceptsDelayedFocusGain are equal.
        return this.focusGain == that.focusGain
                && this.willPauseWhenDucked == that.willPauseWhenDucked
                && Objects.equals(this.focusChangeListener, that.focusChangeListener)
                && Objects.equals(this.handler, that.handler)
                && Objects.equals(this.audioAttributes, that.audioAttributes);
    }

    @Override
    public final int hashCode() {
        // Boxed so the primitives can go into the varargs hash alongside the object fields.
        Integer gain = Integer.valueOf(this.focusGain);
        Boolean pauseWhenDucked = Boolean.valueOf(this.willPauseWhenDucked);
        return Objects.hash(gain, this.focusChangeListener, this.handler, this.audioAttributes, pauseWhenDucked);
    }
}
