package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garrobex.app.fragments.RecentlyWatchedFragment
import kotlinx.coroutines.CoroutineScope

// Coroutine bodies launched by RecentlyWatchedFragment; [variant] selects which one runs.
internal class RecentlyWatchedLoader(
    private val fragment: RecentlyWatchedFragment,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Variants 0 and 1 do the same reload. Any other variant runs variant 2's collection through
     * repeatWithLifecycle, tied to viewLifecycleOwner.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> fragment.viewModel.loadRecentlyWatchedByType()
            1 -> fragment.viewModel.loadRecentlyWatchedByType()
            // Collects the view model's events until the coroutine is cancelled, reloading the
            // lists on each.
            2 -> fragment.viewModel.events.collect { fragment.viewModel.loadRecentlyWatchedByType() }
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { RecentlyWatchedLoader(fragment, 2).invoke(this) }
        }
    }
}
