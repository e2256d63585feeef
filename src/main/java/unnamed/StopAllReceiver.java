package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Jednorazowy odbiornik: po odebraniu komunikatu powiadamia wszystkie
 * zarejestrowane instancje {@link SessionHolder} i sam sie wyrejestrowuje.
 */
public final class StopAllReceiver extends BroadcastReceiver {

    public final Context mContext;

    public static final AtomicReference sLatestReceiver = new AtomicReference<>();

    public StopAllReceiver(Context context) {
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // INSTANCES is iterated under SessionHolder.LOCK; code that changes that map should hold
        // the same lock.
        synchronized (SessionHolder.LOCK) {
            for (SessionHolder session : SessionHolder.INSTANCES.values()) {
                session.handleBroadcast();
            }
        }
        // Receiver finished its work; unregister it.
        mContext.unregisterReceiver(this);
    }
}
