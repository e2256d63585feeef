package unnamed

import android.view.View
import com.garrobex.app.activities.ParentalControlSettingsActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend bodies of the parental control settings, by kind: 0 reloads the playlist's categories
 * from the database into the view model (LockedCategoriesObserver then opens the dialog); 1, run
 * from onCreate, hides the banner container and drops the banner as soon as the user becomes
 * ad-free.
 */
class LockedCategoriesLoader(
    private val activity: ParentalControlSettingsActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> activity.mainViewModel.fetchCategories()
        else -> activity.billingManager.premiumStateFlow.collect { isAdFree ->
            // As FlowCollectorAdapter kind 9: the container is hidden and the banner dropped.
            if (isAdFree) {
                activity.binding.adContainer.visibility = View.GONE
                activity.adView?.destroy()
                activity.adView = null
            }
        }
    }
}
