/*
 * Adapts one (kind, index, target) triple to three callback shapes: get rejects a stored mutation
 * batch and returns the refreshed documents for its keys, invoke forwards a player event to a
 * listener, and then resolves a token task or requests a new one. Each method casts target to its
 * own type, so calling a method whose cast does not fit target fails with ClassCastException.
 * index is a batch id in get, an event argument in invoke and a refresh-count snapshot in then.
 */
package unnamed;

import android.database.Cursor;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

/**
 * One class backs three callback interfaces. Which method is called decides the type that target is
 * cast to.
 * (The main tab-order menu that shared it is MainTabOrderListener.)
 */
public final class ActionDispatcher implements ValueSupplier, Continuation, ListenerEvent {
    public final int kind;
    public final int index;
    public final Object target;

    @Override
    public Object get() {
        LocalStoreState holder = (LocalStoreState) this.target;
        ConfigHandle configHandle = (ConfigHandle) holder.queue;
        // SUBSTR reads at most the first 1,000,000 units of the mutations column for the matching
        // user and batch.
        ActivityEpisodeBinding statement = ((SqlDatabase) configHandle.database).prepare("SELECT SUBSTR(mutations, 1, ?) FROM mutations WHERE uid = ? AND batch_id = ?");
        Integer limit = 1000000;
        String uid = (String) configHandle.uid;
        int batchId = this.index;
        Integer batchIdValue = batchId;
        Object[] args = new Object[3];
        args[0] = limit;
        boolean present = true;
        args[1] = uid;
        args[2] = batchIdValue;
        statement.bind(args);
        Cursor cursor = statement.query();
        BatchRecord batch;
        // The labeled blocks give three exits, a decoded row, no row with batch left null, or an
        // exception, and the cursor is closed on each.
        readBlock: {
            emptyBlock: {
                try {
                    if (!cursor.moveToFirst()) {
                        break emptyBlock;
                    }
                    batch = configHandle.decodeBatch(batchId, cursor.getBlob(0));
                } catch (Throwable error) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            // A close failure is attached to the original error, which is then
                            // rethrown, rather than replacing it.
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
                cursor.close();
                break readBlock;
            }
            cursor.close();
            batch = null;
        }
        // present is fixed at true, so the check receives batch != null, and a missing row reaches
        // it as false.
        Checks.check(batch == null ? false : present, "Attempt to reject nonexistent batch!");
        ((ConfigHandle) holder.queue).removeBatch(batch);
        ((ConfigHandle) holder.queue).checkConsistency();
        ((BatchOverlays) holder.overlays).removeForBatch(batchId);
        // Recalculation runs only after the batch has left the queue and its overlays are dropped,
        // using the source's current documents for the batch's keys.
        DocumentLookup lookup = (DocumentLookup) holder.documents;
        HashSet ids = batch.keys();
        lookup.recalculate(((SourceHolder) lookup.source).getAll(ids));
        return ((DocumentLookup) holder.documents).getDocuments(batch.keys());
    }

    @Override
    public void invoke(Object value) {
        // Kind 0 reads target as PlayerState and reports index as a state; any other kind reads it
        // as MediaEntry and passes both to the listener.
        switch (this.kind) {
            case 0: {
                PlayerState holder = (PlayerState) this.target;
                PlayerListener receiver = (PlayerListener) value;
                PlaybackTimeline timeline = holder.timeline;
                receiver.onStateChanged(this.index);
                return;
            }
            default: {
                MediaEntry holder = (MediaEntry) this.target;
                int index = this.index;
                ((PlayerListener) value).onItemChanged(holder, index);
                return;
            }
        }
    }

    @Override
    public Object then(Task task) {
        AuthTokenHolder holder = (AuthTokenHolder) this.target;
        int index = this.index;
        Task tokenTask;
        synchronized (holder) {
            // A matching count means no token change since this callback was created; for example
            // index 3 with refreshCount 4 skips to a fresh token request.
            if (index == holder.refreshCount) {
                if (task.isSuccessful()) {
                    return Tasks.forResult(((TokenResult) task.getResult()).token);
                }
                return Tasks.forException(task.getException());
            }
            TypeHelper.log(1, "FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
            tokenTask = holder.getTokenTask();
        }
        return tokenTask;
    }

    public ActionDispatcher(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }
}
