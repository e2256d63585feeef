package unnamed

import com.garrobex.app.activities.SpeedTestActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.withLock

/**
 * Functions the decompiled SpeedTestTask object also held that are no part of the speed test:
 * kotlinx.coroutines channel and job internals (produceInto, runIsolated), Room's trigger sync
 * (syncTriggers) and the VLC player's release and stop (releasePlayer, stopPlayer). Kept here, out of
 * the build, until their own code is joined.
 */
object MergedSuspendCalls {
    /**
     * Runs [block] with a producer scope built from [scope] and [channel].
     */
    suspend fun produceInto(
        scope: CoroutineScope,
        channel: ProducerChannel,
        block: suspend (ChannelProducerScope) -> Unit,
    ) {
        block(ChannelProducerScope(scope, channel))
    }

    /**
     * Runs [block] only if the runner lets the current job start, and always reports the job as finished.
     */
    suspend fun runIsolated(
        scope: CoroutineScope,
        runner: IsolatedRunner,
        block: suspend () -> Unit,
    ) {
        val holder = runner.holder
        val job = scope.coroutineContext[Job] ?: error("Internal error. coroutineScope should've created a job.")
        // When the holder refuses this job, the block never runs and onFinish is not called.
        if (!holder.tryStart(job)) return
        try {
            block()
        } finally {
            holder.onFinish(job)
        }
    }

    /**
     * Brings the observed table states in sync, unless the connection is already inside a transaction.
     */
    suspend fun syncTriggers(
        connection: TransactionConnection,
        tracker: TriggerTracker,
    ) {
        // Inside a transaction the sync is skipped and needsSync stays set for a later call.
        if (connection.isInTransaction()) return
        val states = tracker.tableStates
        states.syncLock.withLock {
            states.isSyncing = true
            // Collects the per-table changes since the last sync, or null when nothing changed
            val ops: Array<ObserveOp>? = states.lock.withLock {
                if (states.needsSync) {
                    // Cleared under the lock, so a change that arrives later sets it again for the
                    // next sync.
                    states.needsSync = false
                    val length = states.observerCounts.size
                    var changed = false
                    val result = Array(length) { i ->
                        val observed = states.observerCounts[i] > 0L
                        if (observed != states.observedStates[i]) {
                            states.observedStates[i] = observed
                            changed = true
                            if (observed) ObserveOp.ADD else ObserveOp.REMOVE
                        } else {
                            ObserveOp.NO_OP
                        }
                    }
                    // Null when no table flipped, so no transaction is opened.
                    if (changed) result else null
                } else {
                    null
                }
            }
            try {
                if (ops == null || ops.isEmpty()) return
                connection.withTransaction(TransactionType.IMMEDIATE, SyncTriggersTask(ops, tracker, connection, null))
            } finally {
                // Also runs on the early return above and if the transaction throws.
                states.isSyncing = false
            }
        }
    }

    /**
     * Executes the release call while a watchdog runs, than cancels the watchdog
     *
     * @param scope coroutine for launching the watchdog
     * @param releaseTask release call for the player
     */
    suspend fun releasePlayer(
        scope: CoroutineScope,
        releaseTask: PlayerReleaseTask,
    ) {
        val start = System.nanoTime()
        val watchdog = scope.launch(block = ReleaseWatchdog(start, null))
        try {
            PlayerCallRunner.execute("Player+LibVLC.release", releaseTask)
        } finally {
            // Cancelled in finally, so the watchdog never outlives the release call, even when it
            // throws.
            watchdog.cancel()
        }
    }

    /**
     * Executes sycing, than ensure the VLC paused/stoped
     *
     * @param stopLatch latch counted down once the stop call is done
     * @param scope coroutine for suspending
     * @param player for api caller and thread syncing
     */
    suspend fun stopPlayer(
        stopLatch: CountDownLatch,
        scope: CoroutineScope,
        player: MediaPlayer,
    ) {
        try {
            PlayerCallRunner.execute("MediaPlayer.stop(sync-pre-detach)", PlayerStopTask(scope, player, null, 2))
        } finally {
            // Counted down even if stop throws, so a thread awaiting the latch is released.
            stopLatch.countDown()
        }
    }
}
