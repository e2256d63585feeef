// Stands for the handler-posting focus listener of the copied AudioFocusRequestCompat (before API 26 the platform cannot take a handler).
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public class HandlerFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;

    public HandlerFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        handler.post(() -> listener.onAudioFocusChange(focusChange));
    }
}
