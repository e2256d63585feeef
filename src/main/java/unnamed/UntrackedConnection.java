package unnamed;

import android.content.ServiceConnection;

// Stands for the Play services service connection kind that ServiceBinder (ConnectionTracker) does not track.
public interface UntrackedConnection extends ServiceConnection {
}
