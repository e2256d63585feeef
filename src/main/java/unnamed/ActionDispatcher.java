package unnamed;

import android.database.Cursor;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.garrobex.app.activities.MainActivity;
import com.garrobex.app.models.MainTab;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One class backs four callback interfaces. Which method is called decides the type that target is
 * cast to.
 */
public final class ActionDispatcher implements ValueSupplier, Continuation, ListenerEvent, MenuItemClickHandler {
    public final int kind;
    public final int index;
    public final Object target;

    /**
     * Fixes kind at 4, so invoke on such an instance takes its default branch.
     */
    public ActionDispatcher(int index, MainActivity target) {
        kind = 4;
        this.index = index;
        this.target = target;
    }

    /**
     * Rejects the batch whose id is index. It loads the batch, removes it and its overlays, then
     * returns the recalculated documents for its keys.
     */
    @Override
    public Object get() {
        LocalStoreState holder = (LocalStoreState) this.target;
        ConfigHandle configHandle = (ConfigHandle) holder.queue;
        ActivityEpisodeBinding statement = ((SqlDatabase) configHandle.database).prepare("SELECT SUBSTR(mutations, 1, ?) FROM mutations WHERE uid = ? AND batch_id = ?");
        // SUBSTR caps the mutations blob read back at its first 1,000,000 bytes.
        Integer limit = 1000000;
        String uid = (String) configHandle.uid;
        int batchId = this.index;
        Integer batchIdValue = batchId;
        Object[] args = new Object[3];
        args[0] = limit;
        boolean present = true;
        args[1] = uid;
        // Argument order must match the placeholders: the length limit, then uid, then batch id.
        args[2] = batchIdValue;
        statement.bind(args);
        Cursor cursor = statement.query();
        BatchRecord batch;
        // The cursor is closed on every path. If decoding fails, any close error is added as
        // suppressed and the original error is rethrown.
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
        // present is always true, so this fails exactly when no row matched the uid and batch id.
        Checks.check(batch == null ? false : present, "Attempt to reject nonexistent batch!");
        ((ConfigHandle) holder.queue).removeBatch(batch);
        ((ConfigHandle) holder.queue).checkConsistency();
        ((BatchOverlays) holder.overlays).removeForBatch(batchId);
        DocumentLookup lookup = (DocumentLookup) holder.documents;
        HashSet ids = batch.keys();
        // Every key the batch touched is reloaded from the source, so the returned documents no
        // longer include its mutations.
        lookup.recalculate(((SourceHolder) lookup.source).getAll(ids));
        return ((DocumentLookup) holder.documents).getDocuments(batch.keys());
    }

    /**
     * Kind 0 treats target as PlayerState and reports index as the new state. Any other kind
     * treats target as MediaEntry and reports an item change.
     */
    @Override
    public void invoke(Object value) {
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

    /**
     * Moves the tab at index. Item 1 moves it one left, item 2 one right, and item 3 moves it to
     * the front. Example with tabs A,B,C,D, index 2 and item 3: newIndex is 0 and the order
     * becomes C,A,B,D.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MainActivity activity = (MainActivity) this.target;
        int index = this.index;
        // A negative or too-large index, or an unknown item id, returns false so the click is not
        // consumed.
        if (index >= 0) {
            if (index < activity.mainTabs.size()) {
                int itemId = item.getItemId();
                int newIndex;
                if (itemId != 1) {
                    if (itemId != 2) {
                        if (itemId != 3 || index <= 0) {
                            return false;
                        }
                        newIndex = 0;
                    } else {
                        if (index >= CollectionIndexUtils.lastIndex(activity.mainTabs)) {
                            return false;
                        }
                        newIndex = index + 1;
                    }
                } else {
                    if (index <= 0) {
                        return false;
                    }
                    newIndex = index - 1;
                }
                // A move that would change nothing is reported as handled, without touching any
                // state.
                if (index == newIndex || index < 0 || index >= activity.mainTabs.size() || newIndex < 0 || newIndex >= activity.mainTabs.size()) {
                    return true;
                }
                // The list is copied and the copy replaces mainTabs; the previous list object is
                // left unmodified.
                ArrayList reordered = CollectionExtensions.toMutableList(activity.mainTabs);
                reordered.add(newIndex, (MainTab) reordered.remove(index));
                activity.mainTabs = reordered;
                JsonCodec mapper = JsonConfig.codec;
                MMKV mmkv = activity.getMmkv();
                Iterable iterable = activity.mainTabs;
                try {
                    JsonCodec jsonMapper = JsonConfig.codec;
                    // Tab ids are saved as a JSON list under main_tab_order. A save failure is
                    // only logged, so the on-screen reorder still happens.
                    ArrayList tabIds = new ArrayList<>(CollectionSizing.sizeOrDefault(iterable, 10));
                    for (MainTab tab : (Iterable<MainTab>) iterable) {
                        tabIds.add(tab.getId());
                    }
                    mmkv.encode("main_tab_order", jsonMapper.toJson(tabIds));
                } catch (Exception error) {
                    AppLogger.instance.error("Failed to save main_tab_order", error);
                }
                MainBinding binding = activity.binding;
                if (binding == null) {
                    LateInitChecks.throwUninitialized("binding");
                    throw null;
                }
                RecyclerView.Adapter adapter = ((ViewPager2) binding.pending).getAdapter();
                MainTabAdapter tabAdapter;
                if (adapter instanceof MainTabAdapter) {
                    tabAdapter = (MainTabAdapter) adapter;
                } else {
                    tabAdapter = null;
                }
                // The adapter keeps its own list and gets the same move, but only if both
                // positions exist in it. Observers are told of one move rather than a full change.
                if (tabAdapter != null && index != newIndex && index >= 0 && index < tabAdapter.tabs.size() && newIndex >= 0 && newIndex < tabAdapter.tabs.size()) {
                    ArrayList adapterList = CollectionExtensions.toMutableList(tabAdapter.tabs);
                    adapterList.add(newIndex, (MainTab) adapterList.remove(index));
                    tabAdapter.tabs = adapterList;
                    tabAdapter.notifyItemMoved(index, newIndex);
                }
                MainBinding binding2 = activity.binding;
                if (binding2 == null) {
                    LateInitChecks.throwUninitialized("binding");
                    throw null;
                }
                ((ViewPager2) binding2.pending).setCurrentItem(newIndex, false);
                return true;
            }
            return false;
        }
        int privacyMode = MainActivity.PRIVACY_MODE_UNUSED;
        return false;
    }

    /**
     * index is the refresh count from when the token was requested. If it still matches, the
     * task's result or failure is passed on.
     */
    @Override
    public Object then(Task task) {
        AuthTokenHolder holder = (AuthTokenHolder) this.target;
        int index = this.index;
        Task tokenTask;
        synchronized (holder) {
            if (index == holder.refreshCount) {
                if (task.isSuccessful()) {
                    return Tasks.forResult(((TokenResult) task.getResult()).token);
                }
                return Tasks.forException(task.getException());
            }
            // The token changed meanwhile, so a new token task is taken under the lock and
            // returned after it is released.
            TypeHelper.log(1, "FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
            tokenTask = holder.getTokenTask();
        }
        return tokenTask;
    }

    /**
     * General constructor; kind selects the branch used by invoke.
     */
    public ActionDispatcher(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }
}
