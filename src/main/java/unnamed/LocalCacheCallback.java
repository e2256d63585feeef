/*
 * Callback that finishes setting up a ClientManager held in a ValueHolder. A result builds the
 * binding stored in holder.second and releases queued work, while an error is passed to the
 * manager's fail.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class LocalCacheCallback extends CallbackBase {
    public final ValueHolder holder;

    public LocalCacheCallback(ValueHolder valueHolder) {
        super(8);
        this.holder = valueHolder;
    }

    @Override
    public final void onError(Throwable th) {
        ((ClientManager) this.holder.first).fail(th);
    }

    @Override
    public final void onResult(a97 result) {
        ValueHolder valueHolder = this.holder;
        valueHolder.third = result;
        int i = Build.VERSION.SDK_INT;
        // On API 34 and above, Api34Helper supplies the finder; older versions use
        // ViewFinder.createDefault.
        valueHolder.second = new ActivityEpisodeBinding((a97) valueHolder.third, ((ClientManager) valueHolder.first).context, ((ClientManager) valueHolder.first).options, i >= 34 ? Api34Helper.create() : ViewFinder.createDefault());
        ClientManager manager = (ClientManager) valueHolder.first;
        // Pending items are moved out under the write lock and posted to the handler only after
        // the lock is released, so the dispatch does not run while the lock is held.
        ArrayList arrayList = new ArrayList();
        ((ReadWriteLock) manager.lock).writeLock().lock();
        try {
            manager.state = 1;
            arrayList.addAll(manager.pending);
            manager.pending.clear();
        } finally {
            ((ReadWriteLock) manager.lock).writeLock().unlock();
        }
        manager.handler.post(new PendingDispatch(arrayList, manager.state, null));
    }
}
