// Stands for the handler-posting focus listener of the copied AudioFocusRequestCompat (second copy).
package unnamed;

import android.os.Handler;

public class FocusListenerAdapter extends HandlerFocusChangeListener {
    public FocusListenerAdapter(FocusCallback listener, Handler handler) {
        super(listener, handler);
    }
}
