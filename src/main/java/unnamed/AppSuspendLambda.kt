/*
 * Runs one of many suspend bodies, picked by the integer kind fixed at construction, so a single
 * function type can serve list scrolling, flow collection, database and preference access, update
 * prompts and player setup. Each secondary constructor fixes a kind or takes one, and places its
 * arguments in the fragment and payload slots. invoke then casts those slots back to the types the
 * chosen branch expects. Some branches build more instances of this class; kind 0, for example,
 * hands a kind 20 instance to the IO dispatcher to find a list position before scrolling. The
 * receiver is used as a scope, producer or collector target by some branches and ignored by
 * others.
 */
package unnamed

import android.content.IntentSender
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView

import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.MainActivity
import com.garrobex.app.activities.PlayerActivityVlc
import com.garrobex.app.dao.ChannelDao
import com.garrobex.app.dao.FavoriteDao
import com.garrobex.app.dao.RecentlyWatchedDao
import com.garrobex.app.dao.SeriesDao
import com.garrobex.app.dao.VodDao
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.fragments.BaseContentFragment
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.app.views.FocusTrappedRecyclerView

import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

/**
 * Suspend bodies for several screens and services in one class; [kind] selects which body runs.
 */
class AppSuspendLambda private constructor(
    private val kind: Int,
    private val label: Int,
    private val fragment: Any?,
    private val payload: Any?,
) : suspend (Any?) -> Any? {

    /**
     * Kind 18: label becomes the update request value. The options may be null, in which case the
     * branch only builds the request and reads the update manager.
     */
    constructor(label: Int, activity: MainActivity, updateOptions: UpdateOptions?) :
            this(18, label, activity, updateOptions)

    /**
     * Kind 20 keeps the repository in the fragment slot and the target in payload, matching the
     * casts in that branch; label stays 0.
     */
    constructor(target: NavigationTarget, viewModel: DataRepository) :
            this(20, 0, viewModel, target)

    /**
     * Kind 17: label is split into whole minutes and a two-digit remainder for the timer text.
     */
    constructor(activity: LoginActivity, label: Int) :
            this(17, label, null, activity)

    /**
     * Kind 1 needs only the fragment; payload stays null.
     */
    constructor(fragment: BaseContentFragment) :
            this(1, 0, fragment, null)

    /**
     * Leaves fragment null, so it suits only kinds whose branch reads payload alone, such as 2, 4,
     * 10, 21, 22 or the default branch.
     */
    constructor(payload: Any?, kind: Int) :
            this(kind, 0, null, payload)

    /**
     * General form for kinds whose branch reads both slots; label stays 0.
     */
    constructor(fragment: Any?, payload: Any?, kind: Int) :
            this(kind, 0, fragment, payload)

    /**
     * Nothing ties kind to the argument types at construction, so a mismatch shows up as a
     * ClassCastException when invoke runs the branch.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val target = payload as NavigationTarget
                val f = fragment as BaseContentFragment

                // Suspends on the adapter's ready flow through firstMatching before doing anything
                // else, so the position lookup and scroll wait for that flow.
                FlowOps.firstMatching(f.createAdapter().readyFlow, FlowLambda(2, 0, null))
                val vo = f.getViewModel()

                // The position query runs on the IO dispatcher through a kind 20 instance. A null
                // result, which kind 20 returns for an unknown type, takes the warning branch.
                val integer = ContextSwitch.runOn(IoDispatcher.instance, AppSuspendLambda(target, vo)) as Int?

                if (integer != null) {
                    AppLogger.debug("Znaleziono pozycję dla streamId ${target.streamId}: $integer. Przewijanie...")
                    val binding = f.binding
                    // A null binding skips the scroll. View.post queues the scroll on the UI
                    // thread after the work already queued there.
                    if (binding != null) {
                        (binding.recyclerView as FocusTrappedRecyclerView).post(PostedAction(15, f, integer))
                    }
                } else {
                    AppLogger.warn("Nie udało się znaleźć pozycji dla streamId ${target.streamId}")
                }

                return Unit
            }
            1 -> {
                val f = fragment as BaseContentFragment
                // The collector receives the fragment and the receiver cast to a task scope, so
                // this kind must be invoked with that scope.
                return f.getViewModel().statusFlowShared.collect(StatusCollector(0, f, receiver as TaskScope))
            }
            2 -> {
                val lastValue = IntHolder()
                // Seeds the holder that the collector reads and updates, with Int.MIN_VALUE as its
                // value before any emission.
                lastValue.value = Int.MIN_VALUE
                val state = (payload as FlowOwner).state as ValueState
                TransformedFlow(state, FlowLambda(2, 1, null)).collect(PairCollector(lastValue, receiver))
                return Unit
            }
            3 -> {
                val flow = fragment as ValueFlow
                // Index 0 picks the collector's behaviour for this kind, and payload is passed
                // through to it.
                val collector = IndexedCollector(payload, 0)
                flow.collect(PairCollector(collector, IntHolder()))
                return Unit
            }
            // Kinds 4, 5 and 6 only forward the receiver or the stored collector to a producer or
            // flow, and return Unit once it finishes.
            4 -> {
                (payload as ChannelSource).produceInto(receiver as Producer)
                return Unit
            }
            5 -> {
                (payload as CollectingFlow).collectInto(receiver as ValueCollector)
                return Unit
            }
            6 -> {
                (fragment as ValueFlow).collect(payload as StateCollector)
                return Unit
            }
            // Kinds 7, 8, 11 and 27 call a stored suspend function. Kinds 7 and 27 pass payload as
            // it is, while 8 and 11 first unwrap the value of a holder.
            7 -> {
                return (fragment as suspend (Any?) -> Any?).invoke(payload)
            }
            8 -> {
                return (fragment as suspend (Any?) -> Any?).invoke((payload as ObjectHolder).value)
            }
            9 -> {
                val database = fragment as ConnectionDatabase
                // Worked cases: compatibility mode with an open transaction gives false; outside
                // compatibility mode the value is always true, whatever the transaction state.
                val outsideTransaction = !database.inCompatibilityMode() || !database.inTransaction()
                val block = ConnectionBlock(null, payload as TransactionBlock, database, outsideTransaction, false)
                return database.useConnection(false, block)
            }
            10 -> {
                // Awaits the items of the payload list, using the receiver as the batch scope.
                BatchAwait.await(payload as List<*>, receiver as BatchScope)
                return Unit
            }
            11 -> {
                return (fragment as suspend (Any?) -> Any?).invoke((payload as ValueBox).value)
            }
            12 -> {
                ChannelRelay.relay(payload as ChannelRelay, receiver as RelayTarget)
                return Unit
            }
            13 -> {
                // The DAO sits in the fragment slot and the playlist id in payload; the rows come
                // back directly as the result.
                return (fragment as ChannelDao).getAllForPlaylist(payload as String)
            }
            14 -> {
                val starter = fragment as SessionsStarter
                val settings = starter.settings

                val subscribers = SessionDependencies.registeredSubscribers()
                // If no registered subscriber has data collection enabled, the branch returns
                // before refreshing settings or adding a listener.
                if (subscribers.values.none { it.subscriber.isDataCollectionEnabled() }) {
                    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                    return Unit
                }

                // Settings are refreshed first, so the enabled check below reads refreshed values.
                // A null from both sources yields true.
                settings.updateSettings()
                // A local override wins over the remote setting; sessions are enabled by default.
                val enabled = settings.localOverride.sessionEnabled() ?: settings.remote.sessionEnabled() ?: true
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val app = starter.app
                    val listener = SessionLifecycleListener(1)
                    // The app is checked before the listener joins its lifecycle listeners, so a
                    // listener is added only after that check passes.
                    app.checkNotDeleted()
                    app.lifecycleListeners.add(listener)
                }
                return Unit
            }
            15 -> {
                val storage = fragment as PreferenceStorage
                // Re-entrant edits are refused. The flag is set before updateData and cleared in
                // finally, so it resets even when the update throws, and a nested call made
                // meanwhile throws at once.
                val inEditCallback = storage.inEditCallback
                if (inEditCallback.get() == true) {
                    throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                }
                inEditCallback.set(true)
                try {
                    // payload is the edit action, wrapped twice before updateData; the returned
                    // value is cast to the snapshot type.
                    return storage.store.updateData(UpdateLambda(EditLambda(payload, null, 5), null, 1)) as PreferencesSnapshot
                } finally {
                    inEditCallback.set(false)
                }
            }
            16 -> {
                val data = (fragment as PreferenceStorage).store.dataStore.data
                // Only the first snapshot of the data flow is read. A null snapshot and a missing
                // key both fall through to -1L.
                val snapshot = FlowOps.firstOrNull(data) as PreferencesSnapshot?
                if (snapshot != null) {
                    var value = snapshot.values.get(payload as PreferenceKey)
                    // Byte arrays are copied, so changes to the returned array do not reach the
                    // array held in the snapshot.
                    if (value is ByteArray) {
                        value = value.copyOf()
                    }
                    if (value != null) {
                        return value
                    }
                }
                // -1L stands for both a missing snapshot and a missing key, so callers cannot tell
                // either apart from a stored -1L.
                return -1L
            }
            17 -> {
                val activity = payload as LoginActivity

                // Throwing CancellationException ends the timer as normal coroutine cancellation
                // once the scope is inactive or QR login is off.
                if (!Checks.isActive(receiver as TaskScope) || !activity.qrLoginActive) {
                    throw CancellationException("Timer no longer needed")
                }

                // Example: label 125 gives minutes 2 and rem 5, shown as 2:05; label 59 shows
                // 0:59.
                val minutes = label / 60
                val rem = label % 60

                (activity.binding.timerText as TextView).text = String.format(
                    Locale.getDefault(),
                    "%d:%02d",
                    minutes,
                    rem
                )
                (activity.binding.timerText as TextView).visibility = View.VISIBLE

                return Unit
            }
            18 -> {
                // Both required options are always set here, so this check never fails.
                val setProperties = (0 or 1 or 2).toByte()
                if (setProperties.toInt() != 3) {
                    val missing = StringBuilder()
                    if ((setProperties.toInt() and 1) == 0) {
                        missing.append(" appUpdateType")
                    }
                    if ((setProperties.toInt() and 2) == 0) {
                        missing.append(" allowAssetPackDeletion")
                    }
                    throw IllegalStateException("Missing required properties:" + missing.toString())
                }

                // The request is built from label before the options are read, and the same
                // request is used for both pending-intent calls.
                val request = UpdateRequest(label)
                val activity = fragment as MainActivity
                // Reading the lateinit property fails fast if the update manager is not set up yet.
                activity.appUpdateManager

                val d = payload as UpdateOptions?
                val q0 = activity.backupPickerLauncher
                // Launch happens at most once per options object: assetPackDeletionAllowed is set
                // to true before launching, so a later call with the same options skips it. It
                // also needs a launcher and a pending intent for this request.
                if (d != null && q0 != null && d.getPendingIntent(request) != null && !d.assetPackDeletionAllowed) {
                    d.assetPackDeletionAllowed = true
                    val intentSender: IntentSender = d.getPendingIntent(request)!!.intentSender
                    // The launch request carries the pending intent's sender; null and zeros fill
                    // its remaining slots.
                    q0.launch(IntentLaunchRequest(intentSender, null, 0, 0), null)
                }

                return Unit
            }
            19 -> {
                val item = payload as RecentlyWatchedItem
                val viewModel = fragment as DataRepository
                val database: AppDatabase = viewModel.database

                val insertDao: RecentlyWatchedDao = database.recentlyWatchedDao()
                // The insert comes first, so the new item is already stored when trimOldEntries
                // runs with 30 for its type and playlist. removeOld then gets the same type.
                insertDao.insert(item)
                val trimDao: RecentlyWatchedDao = database.recentlyWatchedDao()
                trimDao.trimOldEntries(item.type, 30, viewModel.playlistId)
                viewModel.removeOld(item.type)
                return Unit
            }
            20 -> {
                val target = payload as NavigationTarget
                val viewModel = fragment as DataRepository
                val database: AppDatabase = viewModel.database

                val sortOrders = viewModel.sortOrders

                // DEFAULT stands in whenever sort settings are null or lack the field; its name is
                // the sort key sent to the DAO. For example, null settings with a live target
                // query with SortOrder.DEFAULT.name.
                val fallback = SortOrder.DEFAULT
                // Each content type reads its own sort field and its own DAO. Any other type
                // string returns null, which kind 0 logs as not found.
                when (target.type) {
                    "live" -> {
                        val settings = sortOrders.current() as SortSettings?
                        val dao: ChannelDao = database.channelDao()
                        return dao.getPosition(viewModel.playlistId, target.categoryId, target.streamId, (settings?.live ?: fallback).name)
                    }
                    "vod" -> {
                        val settings = sortOrders.current() as SortSettings?
                        val dao: VodDao = database.vodDao()
                        return dao.getPosition(viewModel.playlistId, target.categoryId, target.streamId, (settings?.vod ?: fallback).name)
                    }
                    "series" -> {
                        val settings = sortOrders.current() as SortSettings?
                        val dao: SeriesDao = database.seriesDao()
                        return dao.getPosition(viewModel.playlistId, target.categoryId, target.streamId, (settings?.series ?: fallback).name)
                    }
                    else -> return null
                }
            }
            21 -> {
                val viewModel = payload as DataRepository

                val events = viewModel.liveCategoryEvents
                val dao: FavoriteDao = viewModel.database.favoriteDao()

                // Publishes the favorites for the current playlist once, through the live category
                // events.
                events.publish(dao.getAll(viewModel.playlistId))
                return Unit
            }
            22 -> {
                val scope = receiver as TaskScope
                val viewModel = payload as DataRepository

                // Emits a refresh tick every minute while the scope is active.
                while (Checks.isActive(scope)) {
                    // The delay comes before each emit, so the first tick arrives one minute after
                    // start, and cancellation during the delay stops the loop before another emit.
                    Delay.delay(60000L)
                    viewModel.favoritesLive.emit(Unit)
                }
                return Unit
            }
            23 -> {
                (fragment as UriHandler).loader.load(payload as Uri)
                return Unit
            }
            24 -> {
                val holder = payload as SourceHolder
                val source = holder.config.sourceFlow as FlowStage
                // Builds a pipeline over the holder's source flow: a mapping step, a start action
                // bound to the holder, two staging layers, then a follow-up handler bound to the
                // holder. Every result is forwarded to the receiver.
                val mapped = MappedFlow(source, MapLambda(2, null))
                val withStart = FlowWithAction(mapped, StartAction(null, holder), null, 2)
                val staged = FlowStage(withStart, 5)
                val flow = FlowOps.toFlow(FlowStage(staged, 4))
                val handled = FlowSupport.wrap(FlowWithHandler(flow, FollowUpAction(null, holder), null, 1))
                handled.collect(ForwardingCollector(receiver, 0))
                return Unit
            }
            25 -> {
                // Kinds 25 and 26 collect an event source into a collector built around payload,
                // with index 7 for events and 8 for updates.
                FlowOps.asFlow((fragment as EventSource).events).collect(IndexedCollector(payload, 7))
                return Unit
            }
            26 -> {
                (fragment as EventSource).updates.collect(IndexedCollector(payload, 8))
                return Unit
            }
            27 -> {
                return (fragment as suspend (Any?) -> Any?).invoke(payload)
            }
            28 -> {
                val setup = PlayerSetupLambda(fragment as PlayerActivityVlc, payload as ArrayList<*>, null, 1)
                // LibVLC creation runs under an 8000 ms timeout labelled LibVLC.create; the setup
                // lambda gets the activity and the argument list.
                return TimeoutRunner.runWithTimeout("LibVLC.create", 8000L, setup)
            }
            else -> {
                val activity = payload as PlayerActivityVlc
                // The load stops with a warning when the VOD or series flag is set, before any
                // query.
                if (activity.isVod || activity.isSeries) {
                    AppLogger.tag("PlayerActivityVlc")
                    AppLogger.warn("loadLimitedChannelListForSwitching: isVod/isSeries became true, aborting.")
                    return Unit
                }
                AppLogger.tag("PlayerActivityVlc")
                AppLogger.debug("Starting to load LIMITED channel list for switching around " +
                        "streamId: ${activity.streamId}")
                try {
                    val playlistName = activity.playlistNameForRecent

                    // Strips every character that is not an ASCII letter or digit before the
                    // query; for example, "My List-1" becomes "MyList1".
                    val sanitizedName = Pattern.compile("[^a-zA-Z0-9]").matcher(playlistName).replaceAll("")
                    val categoryId = activity.currentCategoryId
                    // A null or blank category skips the database and yields an empty list, so the
                    // apply step on the main dispatcher still runs.
                    val channels = if (categoryId == null || categoryId.isBlank()) {
                        emptyList<Any?>()
                    } else {
                        ContextSwitch.runOn(
                            IoDispatcher.instance,
                            ChannelQueryLambda(activity, categoryId, sanitizedName, null, 23)
                        ) as List<*>
                    }

                    // Results are applied on the main dispatcher only after the IO query has
                    // returned.
                    ContextSwitch.runOn(MainDispatcher.instance, ChannelApplyLambda(activity, channels, categoryId, null, 4))
                } catch (e: Exception) {
                    // Exceptions from the name lookup, the query or the apply step are logged, and
                    // the failure handler runs on the main dispatcher.
                    AppLogger.tag("PlayerActivityVlc")
                    AppLogger.error("Error loading LIMITED channel list from DB", e)
                    ContextSwitch.runOn(MainDispatcher.instance, LoadFailedLambda(activity, null, 1))
                }
                return Unit
            }
        }
    }
}
