/*
 * Runs one of several unrelated suspend bodies, picked by the integer kind fixed at construction,
 * such as recording watched items, loading a channel list, sending player events, parsing remote
 * session settings, failover recovery, draining a message queue, producer loops and splash
 * startup. invoke casts the stored receiver and argument, and sometimes the invocation argument,
 * to the types that kind needs, then runs the matching body. The instance has no shared state of
 * its own beyond these three fields, and each call is independent.
 */
package unnamed

import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import com.garrobex.app.R
import com.garrobex.app.activities.SpeedTestActivity
import com.garrobex.app.activities.SplashActivity
import com.garrobex.app.models.Channel
import com.garrobex.app.models.Episode
import com.garrobex.app.models.RecentlyWatchedItem
import java.util.Objects
import java.util.Queue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Suspend bodies of several call sites; [kind] selects the one that runs.
 */
@Suppress("UNCHECKED_CAST")
class MultiJobCoroutine(
    private var receiver: Any?,
    private val argument: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves receiver null, so it fits only kinds whose branch never casts receiver (1, 5, 6, 8,
     * 10, 14); any other kind fails on the null cast.
     */
    constructor(argument: Any?, kind: Int) : this(null, argument, kind)

    /**
     * Only kinds 5, 6, 10 and 14 read first; the rest ignore it. A receiver or argument of the
     * wrong class for the kind throws ClassCastException at the cast, before any work starts.
     */
    override suspend operator fun invoke(first: Any?): Any? = when (kind) {
        0 -> addRecentlyWatched(receiver as PlayerViewModel, argument as RecentlyWatchedItem)
        1 -> loadChannelList(argument as PlayerViewModel)
        2 -> emitChannel(receiver as PlayerViewModel, argument as Channel)
        3 -> emitNextEpisode(receiver as PlayerViewModel, argument as Episode)
        4 -> (receiver as RequestRunner).execute(argument as RunRequest)
        5 -> fetchRemoteConfig(argument as RemoteSessionSettings, first as JSONObject)
        6 -> runInTransaction(first as CoroutineScope, argument as suspend () -> Any?)
        7 -> recoverFromFailure(receiver as FailoverManager, argument as RecoveryRule)
        8 -> (argument as MessageActor).runSuspend()
        9 -> runLoop(receiver as MessageChannel, argument as suspend (Any?) -> Any?)
        // The scope passed in as first is handed on as the new task's own invocation argument.
        10 -> StatusPingTask(argument as SpeedTestActivity, null, 10).invoke(first as CoroutineScope)
        11 -> splashStartup(receiver as SplashActivity, argument as ConsentRequestParams)
        12 -> (receiver as DelegatingStore).delegate.update(argument as StoreUpdate)
        13 -> collectSet(receiver as ChangeTracker, argument as () -> Unit)
        14 -> (argument as FlowCollector<Any?>).emit(first)
        15 -> TaskRunner.execute(receiver as String, argument as suspend () -> Any?)
        else -> {
            (receiver as SyncClient).sync(argument as String)
            // The sync result is dropped, so this branch always yields Unit.
            Unit
        }
    }

    /**
     * Insertion happens before trimming, so the trim call, given the item's type, the limit 30 and
     * the current profile, runs against a table that already holds the new item.
     */
    private suspend fun addRecentlyWatched(vm: PlayerViewModel, item: RecentlyWatchedItem) {
        val database = vm.database
        database.recentlyWatchedDao().insert(item)
        database.recentlyWatchedDao().trimOldEntries(item.type, 30, vm.profileId)
    }

    private suspend fun loadChannelList(vm: PlayerViewModel) {
        // A null or blank source URL gives an empty list without switching to the IO dispatcher;
        // any Exception thrown while loading also ends in an empty list.
        vm.switchChannels = try {
            val url = vm.currentSource().url
            if (url.isNullOrBlank()) emptyList() else withContext(
                Dispatchers.IO,
                SwitchChannelsLoader(vm, url, null, 0)
            ) as List<Channel>
        } catch (e: Exception) {
            AppLogger.d("Błąd podczas ładowania listy kanałów do przełączania", e)
            emptyList()
        }
        // Set on every path that reaches here, failed loads included, so a loaded flag with an
        // empty list can mean either no channels or a failure.
        vm.switchChannelsLoaded = true
    }

    private suspend fun emitChannel(vm: PlayerViewModel, channel: Channel) {
        vm.events.send(ChannelSelectedEvent(channel))
    }

    private suspend fun emitNextEpisode(vm: PlayerViewModel, episode: Episode) {
        vm.events.send(
            InfoMessageEvent(
                R.string.info_playing_next_episode,
                formatArgs = arrayOf(episode.title.orEmpty())
            )
        )
    }

    /**
     * Each key under app_quality is optional and a missing key leaves its value null; only the
     * cache duration falls back to a default.
     */
    private suspend fun fetchRemoteConfig(settings: RemoteSessionSettings, obj: JSONObject) {
        Objects.toString(obj)
        var sessionsEnabled: Boolean? = null
        var cacheDuration: Int? = null
        var samplingRate: Double? = null
        var sessionTimeoutSeconds: Int? = null

        // Without an app_quality object, all parsed values stay null and the default cache
        // duration is used.
        if (obj.has("app_quality")) {
            val loggerObject = obj.get("app_quality") as JSONObject
            try {
                if (loggerObject.has("sessions_enabled")) {
                    sessionsEnabled = loggerObject.get("sessions_enabled") as Boolean
                }
                if (loggerObject.has("sampling_rate")) {
                    samplingRate = loggerObject.get("sampling_rate") as Double
                }
                if (loggerObject.has("session_timeout_seconds")) {
                    sessionTimeoutSeconds = loggerObject.get("session_timeout_seconds") as Int
                }
                if (loggerObject.has("cache_duration")) {
                    cacheDuration = loggerObject.get("cache_duration") as Int
                }
            } catch (ex: JSONException) {
                Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", ex)
            }
        }

        // The timestamp is taken when parsing finishes, not when the JSON was fetched.
        val fetchedConfigs = SessionSettingsData(
            sessionsEnabled,
            samplingRate,
            sessionTimeoutSeconds,
            cacheDuration ?: RemoteSessionSettings.defaultCacheDuration,
            WallClock.now().epochMillis
        )

        settings.settingsCache.update(fetchedConfigs)
    }

    private suspend fun runInTransaction(scope: CoroutineScope, block: suspend () -> Any?) =
        if (scope.coroutineContext[TransactionElement] != null) {
            block()
        } else {
            error("Expected a TransactionElement in the CoroutineContext but none was found.")
        }

    /**
     * If the gate call throws and canFallBack allows it, the active rule becomes a copy pointing
     * at the resolved target, a record of the switch is launched, and the manager switches with
     * reason FALLBACK. If fallback is not allowed, the exception is swallowed.
     */
    private suspend fun recoverFromFailure(manager: FailoverManager, recoveryRule: RecoveryRule) {
        try {
            manager.gate.run(FailoverCall(manager, null, 1))
        } catch (translatedException: Exception) {
            translatedException.message
            if (manager.canFallBack(recoveryRule)) {
                val rule = manager.registry.resolve(recoveryRule.target)
                manager.activeRule = recoveryRule.copy(rule, null)

                val factory = manager.tracker
                // A new scope built from the tracker's context is used, so this launch is not a
                // child of the calling coroutine's job.
                CoroutineScope(factory.context).launch(block = RecordSwitch(factory, rule, null))

                manager.switchTo(rule.id, SwitchReason.FALLBACK)
            }
        }
    }

    private suspend fun MessageActor.runSuspend() {
        // The counter must be positive on entry; starting at zero, decrementAndGet would go
        // negative and the loop below would never see zero.
        check((remainingMessages.counter as AtomicInteger).get() > 0)
        // With a counter of 3 and no other changes, three messages are received and consumed, each
        // after a cancellation check, and the loop ends when the decrement returns 0.
        do {
            scope.coroutineContext.ensureActive()
            consumeMessage(messageQueue.receive())
        } while ((remainingMessages.counter as AtomicInteger).decrementAndGet() != 0)
    }

    private suspend fun runLoop(channel: MessageChannel, block: suspend (Any?) -> Any?) {
        try {
            // After the producer block finishes normally, the channel is closed with no cause; any
            // throwable instead goes to closeOrCancel and is not rethrown here.
            coroutineScope(ProducerBlock(channel, block, null, 0))
            channel.close(null)
        } catch (e: Throwable) {
            channel.closeOrCancel(e, false)
        }
    }

    private suspend fun splashStartup(activity: SplashActivity, dialogHost: ConsentRequestParams) {
        // When the IO check reports a recovery, the startup job is dropped and only a dialog that
        // cannot be cancelled is shown; the early return skips all startup below.
        val recovered = withContext(Dispatchers.IO, SplashTask(activity, null, 2)) as Boolean
        if (recovered) {
            activity.startupJob?.cancel(null)
            activity.startupJob = null
            val dialog = AlertDialog.Builder(activity)
                .setTitle("Naprawiono błąd aplikacji")
                .setMessage("Aplikacja napotkała poważny błąd i jej dane lokalne zostały zresetowane w celu naprawy. Naciśnij OK, aby kontynuować. Przepraszamy za utrudnienia.")
                .setPositiveButton("OK", SplashDialogListener(activity, 0))
                .setCancelable(false)
                .create()
            dialog.setOnShowListener(DialogShowListener(dialog, 8))
            dialog.show()
            return
        }
        // The cache is prepared before the background startup task is launched on the default
        // dispatcher.
        activity.cacheManager.prepare()
        val playerView = activity.binding.playerView as PlayerView
        ViewCompat.setOnApplyWindowInsetsListener(playerView, InsetsListener(6))
        activity.lifecycleScope.launch(Dispatchers.Default, block = SplashTask(activity, null, 1))

        // Request a consent information update on the updater's executor.
        val consent = activity.consentInformation
        // Two separate callback instances of the same class are passed for the success and failure
        // paths.
        val onSuccess = ConsentCallback(activity)
        val onFailure = ConsentCallback(activity)
        // The update flag is set under the consent lock, and the request time is added to the rate
        // limiter queue before the update task is queued on the executor.
        synchronized(consent.lock) {
            consent.updateRequested = true
        }
        consent.requestParameters = dialogHost
        (consent.rateLimiter.timestamps.get() as Queue<Long>).add(System.currentTimeMillis())
        val updater = consent.updater
        (updater.executor as Executor).execute(
            ConsentUpdateTask(updater, activity, dialogHost, onSuccess, onFailure, 11, false)
        )
    }

    /**
     * The callback runs exactly once whether refresh succeeds or throws, and a thrown error is
     * rethrown after it, so this acts like a finally block.
     */
    private suspend fun collectSet(source: ChangeTracker, callback: () -> Unit) {
        try {
            source.refresh()
        } catch (e: Throwable) {
            callback()
            throw e
        }
        callback()
    }
}
