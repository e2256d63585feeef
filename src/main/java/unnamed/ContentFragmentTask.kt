package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.garrobex.app.fragments.BaseContentFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

class ContentFragmentTask(
    private val variant: Int,
    private val fragment: BaseContentFragment<*, *, *>
) {
    suspend fun run() {
        // Variant 0 and 1 clear the list, 2 starts the content observer, 3 collects adapter state,
        // and any other value runs 3 once the view lifecycle is active.
        when (variant) {
            0 -> {
                // Clear the list only once the adapter exists.
                if (fragment.contentAdapter == null) {
                    return
                }
                // A single empty page replaces whatever the adapter currently shows.
                fragment.requireContentAdapter().submitData(PagingData.empty())
            }

            1 -> {
                // Unlike variant 0, this does not check that the adapter exists first.
                fragment.requireContentAdapter().submitData(PagingData.empty())
            }

            2 -> {
                // While the view is started, the end of a data load (the sync has written new rows)
                // reloads the shown pages.
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fragment.viewModel.isDataLoading.asFlow().collect { loading ->
                        if (loading == false) fragment.contentAdapter?.refresh()
                    }
                }
            }

            3 -> {
                val stateFlow = fragment.requireContentAdapter().loadStateFlow
                // Each finished refresh means new items were submitted.
                stateFlow.distinctUntilChangedBy { it.refresh is LoadState.NotLoading }.collectLatest { state ->
                    if (state.refresh is LoadState.NotLoading) fragment.onContentReset()
                }
            }

            else -> {
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ContentFragmentTask(3, fragment).run()
                }
            }
        }
    }
}
