/*
 * Runs one of seventeen unrelated suspend bodies, chosen by caseIndex, and each body treats the
 * single receiver as a different type. The bodies cover billing reconnection, worker completion,
 * EPG backup cleanup, flow collection, reading settings, probing a host, loading categories and
 * running a speed test. run() casts receiver to the type its case expects, so a mismatched
 * caseIndex and receiver fail with ClassCastException at that cast. Cases share no state. Cases 4,
 * 5 and 7 return a value, and most other cases return Unit.
 */
package unnamed

import androidx.work.CoroutineWorker
import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.PlayerActivity
import com.garrobex.app.activities.PlaylistSelectionActivity
import com.garrobex.app.activities.SearchActivity
import com.garrobex.app.activities.SpeedTestActivity
import com.garrobex.app.fragments.SeriesFragment
import com.garrobex.app.fragments.VodFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class BackgroundTaskLambda(
    private val caseIndex: Int,
    private val receiver: Any?
) : SuspendLambdaBase(2) {

    /**
     * Indices outside 0 to 15, including negative ones, fall to the else branch and expect a
     * VodFragment.
     */
    suspend fun run(): Any? {
        when (caseIndex) {
            0 -> {
                val manager = receiver as AdFreeBillingManager
                // The back-off grows linearly with retryCount: 2 retries wait 6000 ms, and 0
                // retries skip the wait.
                delay(manager.retryCount * 3000L)
                // The connection restarts only if the client is not ready after the wait, so a
                // client that is already connected is left alone.
                if (!manager.billingClient.isReady()) {
                    manager.startConnection()
                }
                return kotlin.Unit
            }
            1 -> {
                val worker = receiver as CoroutineWorker
                // The future is completed on both paths, with the work result or with the thrown
                // value; Throwable also covers errors and cancellation.
                try {
                    val result = worker.doWork()
                    worker.future.set(result)
                } catch (e: Throwable) {
                    worker.future.setException(e)
                }
                return kotlin.Unit
            }
            2 -> {
                val updater = receiver as EpgUpdater2
                // If clearing the DAO fails, the method logs and returns early, so the timestamp
                // keys are kept.
                try {
                    val epgDao = updater.epgDao
                    epgDao.clear()
                } catch (e: Exception) {
                    val message = e.message
                    AppLogger.e("Nie udało się wyczyścić kopii zapasowej EPG: $message", e)
                    return kotlin.Unit
                }

                try {
                    val mmkv = MMKV.defaultMMKV()
                    // This success message is logged before the keys are removed.
                    AppLogger.i("Wyczyszczono CAŁĄ kopię zapasową EPG z bazy danych i wszystkie powiązane znaczniki czasu.")
                    // If MMKV reports no keys, this case returns null instead of Unit.
                    val keys = mmkv.allKeys() ?: return null
                    var i = 0
                    while (i < keys.size) {
                        val key = keys[i]
                        // Only keys with this prefix are removed, so "last_epg_update_time_5" is
                        // deleted and unrelated keys stay.
                        if (StringPrefixUtil.startsWith(key, "last_epg_update_time_", false)) {
                            mmkv.removeValueForKey(key)
                        }
                        i++
                    }
                } catch (e: Exception) {
                    val message = e.message
                    AppLogger.e("Nie udało się wyczyścić kopii zapasowej EPG: $message", e)
                }
                return kotlin.Unit
            }
            3 -> {
                val flow = receiver as Flow<*>
                flow.collect(Collector)
                return kotlin.Unit
            }
            4 -> {
                val holder = receiver as DatabaseHolder
                val store = holder.settings.dataStore
                val dataFlow = store.data
                val firstValue = dataFlow.firstOrNull()
                // The result is an empty map when the flow completes without emitting or its first
                // value is null.
                return if (firstValue != null) firstValue.value() else emptyMap<Any?, Any?>()
            }
            5 -> {
                val host = receiver as String
                val probe = PingProbe(host, null, 0)
                // withTimeoutOrNull yields null once 3000 ms pass, and the Elvis operator turns
                // that null into false.
                val reachable = withTimeoutOrNull(3000L, probe) as Boolean?
                return reachable ?: false
            }
            6 -> {
                val activity = receiver as LoginActivity
                val premiumStateFlow = activity.billingManager.isPremium
                premiumStateFlow.collect(FlowCollectorAdapter(activity, 6))
            }
            7 -> {
                val request = receiver as HsRequest
                val source = request.delegate
                return source.fetch()
            }
            8 -> {
                val flowCollector = receiver as FlowCollector<Any?>
                // No refresh action is known at this point, so the initial refresh flag stays false
                val action: RefreshAction? = null
                // Because action is null, shouldEmit is always false here.
                val shouldEmit = action == RefreshAction.LAUNCH_INITIAL_REFRESH
                flowCollector.emit(FlowValue(shouldEmit, FlowValueDefaults.initial))
                return kotlin.Unit
            }
            9 -> {
                val activity = receiver as PlayerActivity
                val factory = activity.viewModel
                val flow = factory.events
                flow.collect(FlowCollectorAdapter(activity, 10))
                return kotlin.Unit
            }
            10 -> {
                val activity = receiver as PlaylistSelectionActivity
                val premiumStateFlow = activity.billingManager.isPremium
                premiumStateFlow.collect(FlowCollectorAdapter(activity, 11))
            }
            11 -> {
                val activity = receiver as SearchActivity
                val premiumStateFlow = activity.billingManager.isPremium
                premiumStateFlow.collect(FlowCollectorAdapter(activity, 13))
            }
            12 -> {
                val fragment = receiver as SeriesFragment
                val viewModel = fragment.contentViewModel()
                viewModel.loadCategories("series")
                return kotlin.Unit
            }
            13 -> {
                val activity = receiver as SpeedTestActivity
                val premiumStateFlow = activity.billingManager.isPremium
                premiumStateFlow.collect(FlowCollectorAdapter(activity, 15))
            }
            14 -> {
                val seekFlow = receiver as SeekFlow
                seekFlow.seek()
                return kotlin.Unit
            }
            15 -> {
                val task = receiver as SpeedTestTask
                // Suspends until TaskRunner finishes on BackgroundContext.
                withContext(BackgroundContext, TaskRunner(task, null, 4))
                return kotlin.Unit
            }
            else -> {
                val fragment = receiver as VodFragment
                val viewModel = fragment.contentViewModel()
                viewModel.loadCategories("vod")
                return kotlin.Unit
            }
        }
    }
}
