/*
 * One suspend lambda class that serves six unrelated bodies, chosen by kind, over a captured
 * payload. create copies the lambda with the same kind and payload and a new continuation, and
 * invoke builds such a copy and runs invokeSuspend on it with Unit. The bodies delete an image
 * cache directory, trim a DiskCache and rebuild its journal, load channel-name groups from an
 * asset into a normalizer's mappings, do nothing, return the payload, or cancel a tracker's
 * current request handle.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MultiTaskContinuation extends SuspendLambdaBase implements SuspendFunction2 {
    /**
     * Values 0 to 4 select their own branch; any other value falls into the branch of kind 5.
     */
    public final int kind;
    public final Object payload;

    public MultiTaskContinuation(Object what, Continuation2 why, int WHO) {
        super(2, why);
        this.kind = WHO;
        this.payload = what;
    }

    @Override
    public final Continuation2 create(Object why, Continuation2 you) {
        int WHO = this.kind;
        Object what = this.payload;
        switch (WHO) {
            case 0:
                return new MultiTaskContinuation((Context) what, you, 0);
            case 1:
                return new MultiTaskContinuation((DiskCache) what, you, 1);
            case 2:
                return new MultiTaskContinuation((ChannelNameNormalizer) what, you, 2);
            case 3:
                return new MultiTaskContinuation((FlowOwner) what, you, 3);
            case 4:
                return new MultiTaskContinuation((FlowValue) what, you, 4);
            default:
                return new MultiTaskContinuation((TargetRequestTracker) what, you, 5);
        }
    }

    @Override
    public final Object invoke(Object why, Object you) {
        int WHO = this.kind;
        Unit what = Unit.INSTANCE;
        switch (WHO) {
            case 0:
                return ((MultiTaskContinuation) create((CoroutineScope) why, (Continuation2) you)).invokeSuspend(what);
            case 1:
                return ((MultiTaskContinuation) create((CoroutineScope) why, (Continuation2) you)).invokeSuspend(what);
            case 2:
                ((MultiTaskContinuation) create((CoroutineScope) why, (Continuation2) you)).invokeSuspend(what);
                return what;
            case 3:
                ((MultiTaskContinuation) create((FlowCollector) why, (Continuation2) you)).invokeSuspend(what);
                return what;
            case 4:
                return ((MultiTaskContinuation) create((FlowValue) why, (Continuation2) you)).invokeSuspend(what);
            default:
                ((MultiTaskContinuation) create((CoroutineScope) why, (Continuation2) you)).invokeSuspend(what);
                return what;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                SuspendResults.throwOnFailure(result);
                // Stays false when an exception is caught below.
                boolean deleted = false;
                try {
                    File cacheDir = new File(((Context) this.payload).getCacheDir(), "picasso_okhttp_cache");
                    if (cacheDir.exists()) {
                        // File.delete removes a directory only when it is empty, so the walk is
                        // asked for BOTTOM_UP order to reach contents before their directory.
                        WalkOrder order = WalkOrder.BOTTOM_UP;
                        FileTreeTraversal traversal = new FileTreeTraversal(cacheDir, order);
                        BaseIterator iterator = new FileTreeIterator(traversal);
                        // every entry is deleted; the result stays true only if all of them are gone
                        boolean allDeleted = true;
                        while (iterator.hasNext()) {
                            File entry = (File) iterator.next();
                            // The delete call comes before allDeleted so that it runs for every
                            // entry; if a fails, b is still deleted. An entry that no longer
                            // exists counts as removed.
                            allDeleted = (entry.delete() || !entry.exists()) && allDeleted;
                        }
                        deleted = allDeleted;
                    } else {
                        AppLogger.INSTANCE.debug("Katalog pami\u0119ci podr\u0119cznej Picasso nie istnieje. Nic do zrobienia.");
                        // A missing directory counts as success.
                        deleted = true;
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.error("B\u0142\u0105d podczas usuwania starej pami\u0119ci podr\u0119cznej Picasso.", e);
                }
                return deleted;
            }
            case 1: {
                SuspendResults.throwOnFailure(result);
                DiskCache cache = (DiskCache) this.payload;
                // All reads and writes of the cache's flags and journal happen under the cache's
                // own monitor.
                synchronized (cache) {
                    // An uninitialized or closed cache is left untouched.
                    if (!cache.initialized || cache.closed) {
                        return Unit.INSTANCE;
                    }
                    try {
                        // lets the checked IOException be caught
                        if (false) {
                            throw (IOException) null;
                        }
                        cache.trimToSize();
                    } catch (IOException e) {
                        // A failed trim is recorded, and the journal step still runs.
                        cache.trimFailed = true;
                    }
                    try {
                        // lets the checked IOException be caught
                        if (false) {
                            throw (IOException) null;
                        }
                        // A rebuild happens only from 2000 redundant operations up; at 1999 it is
                        // skipped.
                        if (cache.redundantOpCount >= 2000) {
                            cache.rebuildJournal();
                        }
                    } catch (IOException e) {
                        cache.rebuildFailed = true;
                        // After a failed rebuild, the journal writer is swapped for a buffered
                        // sink over a new DiscardingSink.
                        DiscardingSink sink = new DiscardingSink();
                        cache.journalWriter = new BufferedSinkImpl(sink);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SuspendResults.throwOnFailure(result);
                ChannelNameNormalizer normalizer = (ChannelNameNormalizer) this.payload;
                Map mappings = normalizer.mappings;
                AppLogger.INSTANCE.debug("EpgNormalizationManager: Rozpoczynanie \u0142adowania regu\u0142 normalizacji z assets.");
                try {
                    // groups collects finished groups, and currentGroup collects names of the
                    // group being read; the line handler receives both plus holder for every line.
                    ArrayList groups = new ArrayList<>();
                    ArrayList currentGroup = new ArrayList<>();
                    ValueHolder holder = new ValueHolder();
                    InputStream stream = normalizer.context.getAssets().open("pogrupowane nazwy kanalow pl.txt");
                    try {
                        ReaderUtils.forEachLine(new BufferedReader(new InputStreamReader(stream)),
                                new GroupLineHandler(1, currentGroup, groups, holder));
                    } catch (Throwable t) {
                        // On any failure the stream is closed with the cause attached and the
                        // failure is rethrown to the outer catch.
                        Closeables.closeFinally(stream, t);
                        throw t;
                    }
                    Closeables.closeFinally(stream, null);
                    // Names still pending after the last line form a final group, copied into a
                    // new list.
                    if (!currentGroup.isEmpty()) {
                        groups.add(new ArrayList(currentGroup));
                    }
                    int size = groups.size();
                    int i = 0;
                    while (i < size) {
                        Object element = groups.get(i);
                        i++;
                        List group = (List) element;
                        if (!group.isEmpty()) {
                            // every name of a group maps to the group's canonical name
                            String canonical = (String) ListUtils.first(group);
                            Iterator iterator = group.iterator();
                            while (iterator.hasNext()) {
                                String key = normalizer.normalizeName((String) iterator.next());
                                // Blank normalized keys are skipped, and a key that appears in
                                // several groups keeps the canonical name of the last group. For
                                // example, the group Alpha, Alpha HD maps both normalized keys to
                                // Alpha.
                                if (!StringUtils.isBlank(key)) {
                                    mappings.put(key, canonical);
                                }
                            }
                        }
                    }
                    AppLogger.INSTANCE.info("EpgNormalizationManager: Za\u0142adowano " + mappings.size()
                            + " regu\u0142 mapowania dla " + groups.size() + " grup kanonicznych.");
                } catch (Exception e) {
                    AppLogger.INSTANCE.error("EpgNormalizationManager: Krytyczny b\u0142\u0105d podczas \u0142adowania regu\u0142 normalizacji.",
                            e);
                }
                return Unit.INSTANCE;
            }
            // Kind 3 does no work.
            case 3:
                SuspendResults.throwOnFailure(result);
                return Unit.INSTANCE;
            case 4:
                SuspendResults.throwOnFailure(result);
                // Kind 4 returns its payload unchanged.
                return (FlowValue) this.payload;
            default: {
                SuspendResults.throwOnFailure(result);
                TargetRequestTracker tracker = (TargetRequestTracker) this.payload;
                // Cancels the current handle's job, then removes the target, if it is a
                // LifecycleWatcher, and the handle itself as lifecycle observers. currentDelegate
                // is cleared even when it was already null.
                TargetRequestHandle handle = tracker.currentDelegate;
                if (handle != null) {
                    ObservableLifecycle lifecycle = handle.lifecycle;
                    handle.job.cancel(null);
                    RequestTarget target = handle.target;
                    if (target instanceof LifecycleWatcher) {
                        lifecycle.removeObserver((LifecycleWatcher) target);
                    }
                    lifecycle.removeObserver(handle);
                }
                tracker.currentDelegate = null;
                return Unit.INSTANCE;
            }
        }
    }
}
