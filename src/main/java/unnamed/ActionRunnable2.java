/*
 * Runs one of many deferred actions behind a single Runnable. The constructor stores a target
 * object and an integer opcode, and run() switches on the opcode, casts the target to the type
 * that case expects and acts on it, so a target that does not match its opcode fails with a
 * ClassCastException only when run() executes. The cases include a network-change reset of a
 * bandwidth tracker, an online-status timeout, player, activity and surface teardown, delayed
 * lifecycle pause/stop dispatch, a one-time overlay rebuild migration and an attribute flush.
 * Several other cases just forward the target to a method of its own type. Any opcode outside 0 to
 * 28, negative ones included, falls to the default case. Both fields are final, so every piece of
 * mutable state touched here belongs to the target.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;

import androidx.media3.ui.PlayerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.garrobex.app.activities.PlayerActivityVlc;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ads.core.domain.InternalLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import org.videolan.libvlc.MediaPlayer;

/**
 * Shared {@link Runnable}; {@link #opcode} selects the action run on {@link #target}.
 */
public final class ActionRunnable2 implements Runnable {
    /**
     * Selects the branch taken in run(). Each branch casts target without checking its type first,
     * so opcode and target must be chosen together.
     */
    public final int opcode;
    public final Object target;

    public ActionRunnable2(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.opcode) {
            case 0:
                MaterialButton.a((MaterialButton) this.target);
                return;
            case 1:
                // Network-type change. If the listener reference yields null, the event is dropped
                // and nothing in the tracker changes.
                NetworkListenerEntry listenerEntry = (NetworkListenerEntry) this.target;
                Object listener = listenerEntry.listenerRef.get();
                if (listener != null) {
                    int networkType = listenerEntry.observer.getNetworkType();
                    NetworkTypeCallback networkCallback = (NetworkTypeCallback) listener;
                    BandwidthTracker tracker = networkCallback.tracker;
                    // Every tracker field below is read and written while holding the tracker's
                    // monitor, so other code that synchronizes on the tracker sees the whole reset
                    // or none of it.
                    synchronized (tracker) {
                        int previousType = tracker.networkType;
                        // Acts only when no type has been recorded yet (0) or resets are enabled,
                        // and then only if the type differs or the country is still unknown. For
                        // example, previous type 4, resets enabled, new type 4 and a known country
                        // does nothing.
                        if ((previousType == 0 || tracker.resetOnNetworkChange) && (previousType != networkType || tracker.countryCode == null)) {
                            tracker.networkType = networkType;
                            // The new type is stored in any case, but for types 0, 1 and 8 the
                            // estimate, counters and window are left as they were.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                if (tracker.countryCode == null) {
                                    Context context = tracker.context;
                                    String countryCode;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    // The country is resolved at most once per tracker. It is the
                                    // telephony network country ISO when a context exists and the
                                    // value is non-empty, otherwise the default locale's country,
                                    // upper-cased either way.
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        countryCode = TextCase.toUpperInvariant(networkCountryIso);
                                    } else {
                                        countryCode = TextCase.toUpperInvariant(Locale.getDefault().getCountry());
                                    }
                                    tracker.countryCode = countryCode;
                                }
                                // The estimate is re-seeded for the new type first, so the closing
                                // sample below is reported with that fresh estimate.
                                tracker.bitrateEstimate = tracker.getInitialBitrateEstimate(networkType);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                // Closes the open sample with its elapsed time, or 0 when no
                                // stream is active. For example, streamCount 1, sampleStartMs
                                // 10000 and a current time of 12500 report 2500 ms along with
                                // sampleBytes.
                                tracker.onSample(tracker.streamCount > 0 ? (int) (elapsedRealtime - tracker.sampleStartMs) : 0, tracker.sampleBytes, tracker.bitrateEstimate);
                                tracker.sampleStartMs = elapsedRealtime;
                                tracker.sampleBytes = 0L;
                                tracker.totalBytes = 0L;
                                tracker.totalElapsedMs = 0L;
                                // The byte and time totals and the percentile window are reset to
                                // their empty values, so estimates after the change are built only
                                // from new samples.
                                PercentileWindow percentiles = tracker.percentiles;
                                ((ArrayList) percentiles.samples).clear();
                                percentiles.nextIndex = -1;
                                percentiles.totalWeight = 0;
                                percentiles.recycledCount = 0;
                            }
                        }
                    }
                    return;
                }
                return;
            case 2:
                // Online-status timeout. The timer reference is cleared first because this run is
                // that timer firing, so there is nothing left to cancel.
                OnlineStatusTracker statusTracker = (OnlineStatusTracker) this.target;
                statusTracker.timeoutTimer = null;
                // Requires the tracker to still be in state 1. Leaving that state is expected to
                // cancel the timer, so reaching this point in any other state fails the check
                // before the warning is reported and state 3 is set.
                StateChecks.checkState(statusTracker.state == 1, "Timer should be canceled if we transitioned to a different state.");
                statusTracker.reportOfflineWarning("Backend didn't respond within 10 seconds\n");
                statusTracker.setState(3);
                return;
            case 3:
                ((PendingTask) this.target).runPending();
                return;
            case 4:
                ((UsageCounter) this.target).count--;
                return;
            case 5:
                // A null player makes this a no-op. Any exception from detachViews is logged under
                // the player activity's tag rather than thrown out of the runnable.
                MediaPlayer mediaPlayer = (MediaPlayer) this.target;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.detachViews();
                        return;
                    } catch (Exception e) {
                        LogTree logTree = AppLogger.tree;
                        logTree.tag("PlayerActivityVlc");
                        logTree.error("detachViews failed in async teardown", e);
                        return;
                    }
                } else {
                    return;
                }
            case 6:
                // The activity is reached through a WeakReference so that queued work does not
                // keep it alive. finish() is called only when the activity is still reachable and
                // neither finishing nor destroyed, so a repeated run does not finish it twice.
                WeakReference weakReference = (WeakReference) this.target;
                PlayerActivityVlc playerActivityVlc = (PlayerActivityVlc) weakReference.get();
                if (playerActivityVlc != null && !playerActivityVlc.isFinishing() && !playerActivityVlc.isDestroyed()) {
                    playerActivityVlc.finish();
                    return;
                }
                return;
            case 7:
                ((RefreshTarget) this.target).refresh();
                return;
            case 8:
                ((PlayerView) this.target).invalidate();
                return;
            case 9:
                // Delayed lifecycle dispatch. ON_PAUSE is sent when nothing is resumed, and
                // ON_STOP only when nothing is started and a pause has already been sent, so a
                // stop is never dispatched before a pause.
                AppLifecycleOwner lifecycleOwner = (AppLifecycleOwner) this.target;
                EventRegistry registry = lifecycleOwner.registry;
                if (lifecycleOwner.resumedCount == 0) {
                    lifecycleOwner.pauseSent = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                // For example, resumedCount 0 and startedCount 1 send only ON_PAUSE, while both at
                // 0 send ON_PAUSE and then ON_STOP.
                if (lifecycleOwner.startedCount == 0 && lifecycleOwner.pauseSent) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    lifecycleOwner.stopSent = true;
                    return;
                }
                return;
            case 10:
                // Hands the next step (TaskStep opcode 2) to the task's own executor instead of
                // running it on the current thread.
                TaskState taskState = ((TaskHost) this.target).task;
                taskState.executor.execute(new TaskStep(taskState, 2));
                return;
            case 11:
                ((HandlerThread) this.target).quit();
                return;
            case 12:
                MigrationRunner migrationRunner = (MigrationRunner) this.target;
                // The one-element array lets the row consumer write its result back to this
                // method. The rebuild below runs only if the consumer sets found[0].
                Boolean[] found = {false};
                LocalDatabase database = (LocalDatabase) migrationRunner.database;
                database.query("SELECT migration_name FROM data_migrations").forEach(new RowFlagConsumer(found, 1));
                if (found[0].booleanValue()) {
                    HashSet hashSet = new HashSet();
                    // Gathers each user id that has queued mutations. The HashSet keeps each id
                    // once.
                    Cursor cursor = database.query("SELECT DISTINCT uid FROM mutation_queues").cursor();
                    try {
                        while (cursor.moveToNext()) {
                            hashSet.add(cursor.getString(0));
                        }
                    } catch (Throwable error) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw rethrow(error);
                    }
                    // The normal path closes the cursor before the per-user overlay work starts.
                    cursor.close();
                    SourceHolder sourceHolder = database.documentCache;
                    // For each user, the keys touched by all of that user's queued batches are
                    // gathered, and their overlays are recalculated from the cached documents for
                    // those keys.
                    Iterator it = hashSet.iterator();
                    while (it.hasNext()) {
                        UserKey user = new UserKey((String) it.next());
                        ConfigHandle queue = database.mutationQueue(user, database.indexManager(user));
                        HashSet keys = new HashSet();
                        Iterator batches = ((ArrayList) queue.allBatches()).iterator();
                        while (batches.hasNext()) {
                            keys.addAll(((MutationBatchEntry) batches.next()).keys());
                        }
                        OverlayStore overlays = database.overlayCache(user);
                        new OverlayRecalculator(sourceHolder, queue, overlays, database.indexManager(user), 9, false).recalculate(sourceHolder.getAll(keys));
                    }
                    // The BUILD_OVERLAYS row is deleted only after every user has been processed,
                    // so an exception above leaves it in place for a later run.
                    database.execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                    return;
                }
                return;
            case 13:
                SdkProperties.e((InitializationListener) this.target);
                return;
            case 14:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) ((SheetStateHolder) this.target).behavior;
                if (sideSheetBehavior.t == 2) {
                    if (sideSheetBehavior.t != 0) {
                        sideSheetBehavior.t = 0;
                        return;
                    }
                    return;
                }
                return;
            case 15:
                // Surface teardown. Every listener's player is detached from the surface before
                // the texture and the surface are released, and both fields are then nulled so a
                // second run finds nothing to release.
                VideoSurfaceRenderer renderer = (VideoSurfaceRenderer) this.target;
                Surface surface = renderer.surface;
                if (surface != null) {
                    // The copy-on-write list is iterated over a snapshot, so listeners added or
                    // removed concurrently do not disturb this loop.
                    Iterator listeners = ((CopyOnWriteArrayList) renderer.listeners).iterator();
                    while (listeners.hasNext()) {
                        ((SurfaceListener) listeners.next()).player.setVideoSurface((Surface) null);
                    }
                }
                SurfaceTexture surfaceTexture = renderer.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                renderer.surfaceTexture = null;
                renderer.surface = null;
                return;
            case 16:
                ((TextInputLayout) this.target).e.requestLayout();
                return;
            case 17:
                TaskChain taskChain = (TaskChain) this.target;
                // Wraps the source's current state in a TaskInput and applies the operation to get
                // a Task. When that Task completes, CompletionListener 16 runs on the host's
                // executor with the same input.
                TaskInput taskInput = new TaskInput((SourceState) ((Flow2) taskChain.source).state);
                ((Task) ((TaskFunction) taskChain.operation).apply(taskInput)).addOnCompleteListener(((ExecutorHolder) taskChain.host).executor, new CompletionListener(16, taskChain, taskInput));
                return;
            case 18:
                UnityAdsImplementation.a((InternalLoadListener) this.target);
                return;
            case 19:
                flushPending();
                return;
            case 20:
                ScheduledJob.execute((ScheduledJob) this.target);
                return;
            case 21:
                EventCallback watchdogCallback = (EventCallback) this.target;
                watchdogCallback.invoke("watchdog");
                return;
            case 22:
                // Runs the recalculation step (TransactionStep opcode 3) inside a transaction of
                // the recalculator's runner.
                OverlayRecalculator recalculator = (OverlayRecalculator) this.target;
                ((TransactionRunner) recalculator.transactionRunner).runTransaction(new TransactionStep(recalculator, 3));
                return;
            case 23:
                // Cases 23 to 28 and the default case only pass the target to a static helper, and
                // the default case also passes true.
                com.vungle.ads.internal.session.b.b((com.vungle.ads.internal.session.b) this.target);
                return;
            case 24:
                com.vungle.ads.internal.omsdk.c.a((com.vungle.ads.internal.omsdk.c) this.target);
                return;
            case 25:
                com.vungle.ads.internal.ui.view.g.a((com.vungle.ads.internal.ui.view.g) this.target);
                return;
            case 26:
                com.vungle.ads.internal.load.i.i((com.vungle.ads.internal.load.i) this.target);
                return;
            case 27:
                com.vungle.ads.internal.v2.a((com.vungle.ads.internal.v2) this.target);
                return;
            case 28:
                com.vungle.ads.internal.util.y.b((ProviderFunction) this.target);
                return;
            default:
                com.vungle.ads.internal.ui.z.a(true, (com.vungle.ads.internal.ui.z) this.target);
                return;
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast lets any throwable, checked ones included, leave a method that does
        // not declare it. The RuntimeException return type lets callers write "throw rethrow(e)",
        // so the compiler treats that path as ending.
        throw (T) t;
    }

    /**
     * Writes the attribute entries to the session's store only if they are marked as changed, then
     * clears the mark.
     */
    private void flushPending() {
        AttributeMap attributeMap = (AttributeMap) this.target;
        AtomicReference pendingWrite = (AtomicReference) attributeMap.pendingWrite;
        Map map = null;
        // The pending-write reference is cleared before the entries are examined.
        pendingWrite.set(null);
        synchronized (attributeMap) {
            // The mark flags unsaved changes. When it is unset, map stays null and nothing is
            // written.
            if (((AtomicMarkableReference) attributeMap.entries).isMarked()) {
                map = ((KeyValueStore) ((AtomicMarkableReference) attributeMap.entries).getReference()).toMap();
                AtomicMarkableReference entries = (AtomicMarkableReference) attributeMap.entries;
                // Clears the mark but keeps the same store reference. The snapshot and the reset
                // happen together under the lock.
                entries.set((KeyValueStore) entries.getReference(), false);
            }
        }
        // The store write runs outside the synchronized block, so the attributeMap monitor is not
        // held during the write.
        if (map != null) {
            SessionWriter writer = (SessionWriter) attributeMap.writer;
            ((MetadataStore) writer.store).writeAttributes((String) writer.sessionId, map, attributeMap.isInternal);
        }
    }
}
