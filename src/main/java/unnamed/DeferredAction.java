/*
 * A Runnable that applies one deferred action to a stored target, using a stored integer; kind
 * picks the action and so fixes the type the target must have. Kind 0 forwards a focus change,
 * kind 1 feeds a value to a state tracker on its own looper, and kind 2 hands the index to a
 * fragment list's LinearLayoutManager. Kind 3 sends an event through a pipeline's dispatcher, kind
 * 4 releases a sync target with its references, and any other kind reports the integer to an
 * ErrorReporter.
 */
package unnamed;

import android.os.Looper;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.app.fragments.BaseContentFragment;
import com.garrobex.app.views.FocusTrappedRecyclerView;

import java.util.HashMap;

public final class DeferredAction implements Runnable {
    public final Object target;
    public final int index;
    // selects which action run() performs on the target
    public final int kind;

    public DeferredAction(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    /**
     * This constructor always selects kind 3, the pipeline event action.
     */
    public DeferredAction(MediaPipeline pipeline, int index, boolean z) {
        this.kind = 3;
        this.target = pipeline;
        this.index = index;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int index = this.index;
        Object target = this.target;
        switch (kind) {
            // The index is passed on unchanged as the focus change value for the holder's
            // listener.
            case 0:
                ((AudioFocusHolder) target).listener.onAudioFocusChange(index);
                return;
            case 1:
                Registry registry = (Registry) target;
                BaseController controller = (BaseController) registry.component;
                String tag = LogTags.TAG;
                StateTracker stateTracker = ((PlaybackController) controller).owner.stateTracker;
                ValueUpdate update = new ValueUpdate(index);
                stateTracker.getClass();
                // run must execute on the looper of the tracker's handler, or this state check
                // fails.
                Checks.checkState(Looper.myLooper() == ((HandlerWrapper) stateTracker.handlerWrapper).handler.getLooper());
                // One more pending update is counted before the TaggedRunnable carrying it is
                // posted, and update then applies the index at once.
                stateTracker.pendingCount++;
                stateTracker.post(new TaggedRunnable(14, stateTracker, update));
                Integer lastValue = (Integer) stateTracker.lastValue;
                stateTracker.update(index);
                return;
            case 2:
                Logger2 binding = ((BaseContentFragment) target).binding;
                // A null binding, or a layout manager that is not a LinearLayoutManager, makes
                // this case do nothing.
                if (binding != null) {
                    FocusTrappedRecyclerView recyclerView = (FocusTrappedRecyclerView) binding.recyclerView;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        linearLayoutManager.h1(index);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                MediaPipeline pipeline = (MediaPipeline) target;
                EventDispatcher dispatcher = pipeline.eventDispatcher;
                int trackId = ((TrackInfo) pipeline.slots[index].info).id;
                dispatcher.sendEvent(dispatcher.createEventTime(), 1033, new EventAction(17));
                return;
            case 4:
                SyncCoordinator coordinator = (SyncCoordinator) target;
                LocalStorage storage = (LocalStorage) coordinator.storage;
                SparseArray targetsById = (SparseArray) coordinator.targetsById;
                TargetData targetData = (TargetData) targetsById.get(index);
                // Releasing an index with no registered target throws through checkArgument, with
                // the index in the message.
                ArgChecks.checkArgument(targetData != null, "Tried to release nonexistent target: %s", index);
                Registry references = (Registry) coordinator.references;
                // Every reference key registered under this index is taken out of the registry and
                // then removed from the storage tracker, one key at a time.
                MappingIterator iterator = (MappingIterator) references.removeAllFor(index).iterator();
                while (iterator.source.hasNext()) {
                    storage.getTracker().removeReference((EntryKey) iterator.next());
                }
                ReferenceTracker referenceTracker = storage.getTracker();
                // The target is written back to the cache with the tracker's current sequence
                // before it is dropped from both maps, by id and by target.
                TargetData updated = targetData.withSequence(referenceTracker.currentSequence());
                ((LocalStorage) referenceTracker.storage).targetCache.updateTarget(updated);
                targetsById.remove(index);
                ((HashMap) coordinator.targetIds).remove(targetData.target);
                return;
            // Any kind not listed above, such as 5 or -1, passes the index to the target's report
            // method.
            default:
                ((ErrorReporter) target).report(index);
                return;
        }
    }
}
