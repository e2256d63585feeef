package unnamed

import com.garrobex.app.fragments.BaseContentFragment

class ContentFragmentTask(
    private val variant: Int,
    private val fragment: BaseContentFragment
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
                val emptyContent = PagedContent(
                    SingleValueFlow(EmptyPageEvent(), 3),
                    PagedContent.NOOP_UI_RECEIVER,
                    PagedContent.NOOP_HINT_RECEIVER,
                    CachedEventProvider(8)
                )
                fragment.requireContentAdapter().submitItems(emptyContent)
            }

            1 -> {
                val emptyContent = PagedContent(
                    SingleValueFlow(EmptyPageEvent(), 3),
                    PagedContent.NOOP_UI_RECEIVER,
                    PagedContent.NOOP_HINT_RECEIVER,
                    CachedEventProvider(8)
                )
                // Unlike variant 0, this does not check that the adapter exists first.
                fragment.requireContentAdapter().submitItems(emptyContent)
            }

            2 -> {
                launchWhenActive(fragment.viewLifecycle(), ContentObserver(fragment, null))
            }

            3 -> {
                val stateFlow = fragment.requireContentAdapter().stateFlow
                collectLatestValues(stateFlow, AdapterStateObserver(fragment, null, 1))
            }

            else -> {
                launchWhenActive(fragment.viewLifecycle()) {
                    ContentFragmentTask(3, fragment).run()
                }
            }
        }
    }
}
