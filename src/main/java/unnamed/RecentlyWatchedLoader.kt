package unnamed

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
            0 -> fragment.viewModel.reload(null)
            1 -> fragment.viewModel.reload(null)
            // Collects the view model's state until the coroutine is cancelled.
            2 -> fragment.viewModel.items.collect(FragmentCollector(fragment, 12))
            else -> repeatWithLifecycle(fragment.viewLifecycleOwner, RecentlyWatchedLoader(fragment, 2))
        }
    }
}
