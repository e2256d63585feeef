/*
 * Routes each value from a flow to one handler chosen by the integer kind, casting target and
 * value to the types that handler expects. Most branches react to UI state: they hide and release
 * banner ads when a Boolean is true, request EPG data for visible live channels, or act on player
 * events such as resume dialogs, PIN checks and player switching. Other branches drive paging
 * invalidation, cache refreshes and service state, or pass the value to another collector through
 * the raw continuation. If the kind and target don't match, the casts throw ClassCastException, so
 * each constructor call must pair them correctly.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.garrobex.app.R
import com.garrobex.app.activities.EpisodeActivity
import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.ParentalControlSettingsActivity
import com.garrobex.app.activities.PlayerActivity
import com.garrobex.app.activities.PlaylistSelectionActivity
import com.garrobex.app.activities.SearchActivity
import com.garrobex.app.activities.SpeedTestActivity
import com.garrobex.app.fragments.FavoritesFragment
import com.garrobex.app.fragments.RecentlyWatchedFragment
import com.garrobex.app.models.Channel
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.app.views.FocusTrappedRecyclerView
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * target is held as Any and is only cast inside emit, so kind fixes its real type; any kind
 * outside 0 to 14 falls to the SpeedTestActivity branch.
 */
class FlowCollectorAdapter(
    val target: Any,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Shortcut for kind 1, whose branch hands each value to the EventFlow together with the
     * caller's continuation.
     */
    constructor(eventFlow: EventFlow) : this(eventFlow, 1)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> emitThenNotify(value as FlowItem)

            // The lambda receives the raw continuation. If deliver returns COROUTINE_SUSPENDED,
            // emit suspends until that continuation is resumed; any other return value lets emit
            // finish at once.
            1 -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                (target as EventFlow).deliver(continuation, value)
            }

            2 -> {
                // The cast only checks the type; the contents of the set are not used.
                value as Set<*>
                val observer = target as InvalidationObserver
                val source = observer.pagingSource as ObservedPagingSource
                if (source.state.isInvalid) {
                    // Throwing CancellationException stops this collection once the source is
                    // invalid, so no invalidation is attempted on a dead source.
                    throw CancellationException("PagingSource is invalid")
                }
                // Invalidation happens only when the flag has been set elsewhere; the flag is read
                // here but not reset.
                if ((observer.invalidationRequested as AtomicBoolean).get()) {
                    source.invalidate()
                }
            }

            3 -> {
                value as Unit
                val repository = target as CacheRepository
                // No refresh happens once the repository is in a terminal state; otherwise every
                // Unit emission calls refresh with true.
                if (repository.stateHolder.current() is TerminalState) {
                    return
                }
                CacheRepository.refresh(repository, true)
            }

            4 -> {
                val booleanValue = value as Boolean
                val activity = target as EpisodeActivity
                // Only true acts: the ad container is set to View.GONE (8) and the ad view is
                // released and dropped, while false leaves the ad as it is. Kinds 6, 9, 11, 13 and
                // the default branch repeat this for other screens.
                if (booleanValue) {
                    val binding = activity.binding
                    (binding.adContainer as FrameLayout).visibility = 8
                    val adView = activity.adView
                    if (adView != null) {
                        adView.release()
                    }
                    // Nulling the field means a later true emission finds no view and does not
                    // release the same one twice.
                    activity.adView = null
                }
            }

            5 -> {
                value as Unit
                val fragment = target as FavoritesFragment
                // The lateinit adapter may not be set yet.
                val adapterReady = try {
                    fragment.favoritesAdapter
                    true
                } catch (e: UninitializedPropertyAccessException) {
                    false
                }
                // The branch proceeds only when q() passes and both binding and adapter exist;
                // otherwise the emission does nothing.
                if (fragment.q() && fragment.binding != null && adapterReady && fragment.q()) {
                    val binding = fragment.binding
                    // 0 is View.VISIBLE, so a hidden list requests nothing.
                    if (binding != null && (binding.recyclerView as FocusTrappedRecyclerView).visibility == 0) {
                        val layoutManager = (fragment.binding!!.recyclerView as FocusTrappedRecyclerView).layoutManager
                        val gridLayoutManager =
                            if (layoutManager is GridLayoutManager) layoutManager else null
                        if (gridLayoutManager != null) {
                            val firstPosition = gridLayoutManager.R0()
                            val lastPosition = gridLayoutManager.S0()
                            // Both bounds must hold before the range is walked, and the walk
                            // includes lastPosition itself.
                            if (firstPosition != -1 && lastPosition < fragment.favoritesAdapter.a()) {
                                val list = ArrayList<String>()
                                for (position in firstPosition..lastPosition) {
                                    // getOrNull yields null past the end of the list, so missing
                                    // entries are skipped instead of throwing.
                                    val favorite = fragment.favoritesAdapter.d.f.getOrNull(position) as Favorite?
                                    val epgChannelId =
                                        if (favorite != null && favorite.type == "live") favorite.epgChannelId else null
                                    if (epgChannelId != null) {
                                        list.add(epgChannelId)
                                    }
                                }
                                // Example: positions 0..3 holding live "a", a non-live item, live
                                // "" and live "b" give list ["a", "", "b"], and this pass keeps
                                // ["a", "b"].
                                val list2 = ArrayList<String>()
                                for (channelId in list) {
                                    if (!channelId.isBlank()) {
                                        list2.add(channelId)
                                    }
                                }
                                // If the selection is empty or all blank, no request reaches the
                                // view model.
                                if (list2.isEmpty()) {
                                    return
                                }
                                fragment.viewModel.loadEpgForChannels(list2)
                                return
                            }
                            return
                        }
                        return
                    }
                }
            }

            6 -> {
                val booleanValue = value as Boolean
                val activity = target as LoginActivity
                if (booleanValue) {
                    val binding = activity.binding
                    (binding.adContainer as FrameLayout).visibility = 8
                    val adView = activity.adView
                    if (adView != null) {
                        adView.release()
                    }
                    activity.adView = null
                }
            }

            7 -> invokeGuarded(value as PagingEvent)

            // Each Unit is passed straight to onUpdate.
            8 -> {
                (target as UpdateNotifier).onUpdate(value as Unit)
            }

            9 -> {
                val booleanValue = value as Boolean
                val activity = target as ParentalControlSettingsActivity
                if (booleanValue) {
                    val binding = activity.binding
                    (binding.adContainer as FrameLayout).visibility = 8
                    val adView = activity.adView
                    if (adView != null) {
                        adView.release()
                    }
                    activity.adView = null
                }
            }

            10 -> {
                val event = value as PlayerEvent
                val activity = target as PlayerActivity
                // Events that arrive after the activity is finishing or destroyed are dropped, so
                // no toast or dialog opens on a dead window.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (event is ShowMessage) {
                        val messageRes = event.messageRes
                        // A string resource formatted with formatArgs takes priority over the
                        // plain message; with neither, the toast text is empty.
                        val str =
                            if (messageRes != null) activity.getString(messageRes, *event.formatArgs) else event.message ?: ""
                        Toaster.show(activity, str, 1)
                    } else if (event is ShowResumePrompt) {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            val dialogManager = activity.dialogManager
                            val positionMs = event.positionMs
                            val dismissAction = ActivityAction(activity, 3)
                            val context: Context = dialogManager.activity as PlayerActivity
                            val builder = DialogBuilder(context, 0)
                                .title(context.getString(R.string.resume_playback_title))
                            val formatted: String
                            // Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so
                            // "1:02:05"; 125000 ms gives "02:05"; a negative position shows
                            // "00:00".
                            if (positionMs < 0L) {
                                formatted = "00:00"
                            } else {
                                val totalSeconds = positionMs / 1000L
                                val hours = totalSeconds / 3600L
                                val minutes = totalSeconds % 3600L / 60L
                                val seconds = totalSeconds % 60L
                                formatted = if (hours > 0L)
                                    String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
                                else
                                    String.format(Locale.ROOT, "%02d:%02d", minutes, seconds)
                            }
                            val message = context.getString(R.string.resume_playback_message, formatted)
                            builder.params.message = message
                            builder.positiveButton(
                                context.getString(R.string.resume),
                                DialogPositionListener(dialogManager, positionMs, 1)
                            )
                            builder.negativeButton(
                                context.getString(R.string.start_from_beginning),
                                DialogListener(dialogManager, 0)
                            )
                            val params = builder.params
                            // The dialog is not cancelable, so the user has to pick resume or
                            // start over; the cancel listener still wraps the dismiss action.
                            params.cancelable = false
                            params.cancelListener = CancelAdapter(dismissAction, 1)
                            val dialog = builder.create()
                            // The show listener is attached only when adjustOnShow is set.
                            if (dialogManager.adjustOnShow) {
                                dialog.setOnShowListener(DialogShowListener(dialog, 6))
                            }
                            dialog.show()
                        }
                    } else if (event is PlayChannel) {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            val parentalControlManager = activity.parentalControlManager
                            val channel: Channel = event.channel
                            // A locked category goes through a PIN dialog whose callback holds the
                            // event; any other channel plays directly with true.
                            if (parentalControlManager.isCategoryLocked(channel.category_id)) {
                                val callback = PinCallback(9, activity, event)
                                val view: View = LayoutInflater.from(activity)
                                    .inflate(R.layout.dialog_enter_pin, null)
                                val text = view.findViewById<EditText>(R.id.pinEditText)
                                val builder =
                                    DialogBuilder(activity, R.style.DarkAlertDialogTheme).title(activity.getString(R.string.enter_pin_to_access) + " '" + channel.name + "'")
                                        .view(view)
                                        .positiveAction(PinCheckListener(3, text, activity, callback))
                                builder.negativeButton(activity.getString(R.string.cancel), CallbackClickListener(callback, 4))
                                // Not cancelable, so the PIN prompt closes only through its
                                // buttons.
                                builder.params.cancelable = false
                                builder.show()
                            } else {
                                activity.viewModel.playChannel(true, channel)
                            }
                        }
                    } else if (event is SwitchToVlc) {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            val support = VlcSupportGate.decide("vlc")
                            // On a denylisted fallback the current player stays, with at most a
                            // toast when shouldShowToastNow allows it; otherwise the target
                            // activity is launched.
                            if (support.isDenylistedFallback) {
                                if (support.shouldShowToastNow) {
                                    val string =
                                        activity.getString(R.string.vlc_unstable_on_device_using_exo)
                                    Toaster.show(activity, string, 1)
                                }
                            } else {
                                // The original extras are copied and start_position is set to the
                                // current playback position, or 0 when there is no player, so the
                                // new player resumes at the same point. closePlayer(true) runs
                                // only after startActivity.
                                val intent = Intent(activity, support.targetActivity)
                                val extras: Bundle? = activity.intent.extras
                                if (extras != null) {
                                    intent.putExtras(extras)
                                }
                                val playerManager = activity.playerManager
                                val player = playerManager.player
                                intent.putExtra(
                                    "start_position",
                                    if (player != null) player.currentPosition else 0L
                                )
                                activity.startActivity(intent)
                                activity.closePlayer(true)
                            }
                        }
                    } else if (event is ClosePlayer) {
                        activity.closePlayer(event.flag)
                    } else if (event !is StopSubtitleDetection) {
                        throw NoWhenBranchMatchedException()
                    } else {
                        AppLogger.shared.debug("PlayerActivity: Otrzymano polecenie zatrzymania lokalnej detekcji napis\u00f3w (dane z bazy).")
                        val job = activity.subtitleDetectionJob
                        if (job != null) {
                            job.cancel(null)
                        }
                    }
                }
            }

            11 -> {
                val booleanValue = value as Boolean
                val activity = target as PlaylistSelectionActivity
                if (booleanValue) {
                    val binding = activity.binding
                    (binding.second as FrameLayout).visibility = 8
                    val adView = activity.adView
                    if (adView != null) {
                        adView.release()
                    }
                    activity.adView = null
                }
            }

            12 -> {
                value as Unit
                val fragment = target as RecentlyWatchedFragment
                // The lateinit adapter may not be set yet.
                val adapterReady = try {
                    fragment.recentlyWatchedAdapter
                    true
                } catch (e: UninitializedPropertyAccessException) {
                    false
                }
                if (fragment.q() && fragment.binding != null && adapterReady && fragment.q()) {
                    val binding = fragment.binding
                    if (binding != null && (binding.recyclerView as FocusTrappedRecyclerView).visibility == 0) {
                        val layoutManager = (fragment.binding!!.recyclerView as FocusTrappedRecyclerView).layoutManager
                        val gridLayoutManager =
                            if (layoutManager is GridLayoutManager) layoutManager else null
                        if (gridLayoutManager != null) {
                            val firstPosition = gridLayoutManager.R0()
                            val lastPosition = gridLayoutManager.S0()
                            if (firstPosition != -1 && lastPosition < fragment.recentlyWatchedAdapter.a()) {
                                val list = ArrayList<String>()
                                for (position in firstPosition..lastPosition) {
                                    val item = fragment.recentlyWatchedAdapter.d.f.getOrNull(position) as RecentlyWatchedItem?
                                    val epgChannelId =
                                        if (item != null && item.type == "live") item.epgChannelId else null
                                    if (epgChannelId != null) {
                                        list.add(epgChannelId)
                                    }
                                }
                                val list2 = ArrayList<String>()
                                for (channelId in list) {
                                    if (!channelId.isBlank()) {
                                        list2.add(channelId)
                                    }
                                }
                                if (list2.isEmpty()) {
                                    return
                                }
                                fragment.viewModel.loadEpgForChannels(list2)
                                return
                            }
                            return
                        }
                        return
                    }
                }
            }

            13 -> {
                val booleanValue = value as Boolean
                val activity = target as SearchActivity
                if (booleanValue) {
                    val binding = activity.binding
                    (binding.second as FrameLayout).visibility = 8
                    val adView = activity.adView
                    if (adView != null) {
                        adView.release()
                    }
                    activity.adView = null
                }
            }

            14 -> {
                val update = value as StateUpdate
                val holder = target as ServiceHolder
                // The update is stored before any reset or dispatch.
                holder.latestUpdate = update
                if (holder.resetPending) {
                    // The flag is cleared before reset(), so each request triggers one reset.
                    holder.resetPending = false
                    holder.reset()
                }
                val content = update.snapshot.content
                val reason = SuspendState.GENERAL
                // The snapshot content of each update is dispatched with the GENERAL reason.
                ServiceHolder.dispatch(holder, content, reason)
            }

            else -> {
                // Every kind not listed above lands here and assumes a SpeedTestActivity target.
                val booleanValue = value as Boolean
                val activity = target as SpeedTestActivity
                if (booleanValue) {
                    val binding = activity.binding
                    (binding.adContainer as FrameLayout).visibility = 8
                    val adView = activity.adView
                    if (adView != null) {
                        adView.release()
                    }
                    activity.adView = null
                }
            }
        }
    }

    /**
     * A FlowAbortedException from the handler is swallowed so that emit returns normally; any
     * other exception reaches the collector.
     */
    suspend fun invokeGuarded(event: PagingEvent) {
        try {
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                (target as PagingCollector).handler.handle(continuation, event)
            }
        } catch (e: FlowAbortedException) {
        }
    }

    /**
     * The item goes to the fifth element first and reaches the second element's process only after
     * that emit returns; if emit throws, process is skipped.
     */
    suspend fun emitThenNotify(item: FlowItem) {
        val tuple = target as ValueTuple
        (tuple.fifth as ItemFlow).emit(item)
        (tuple.second as ItemProcessor).process(item)
    }
}
