package unnamed

import com.garrobex.app.fragments.FavoritesFragment

class FavoritesObserverCoroutine(private val fragment: FavoritesFragment) {
    suspend fun observeFavorites() {
        // collect suspends here until the flow completes or the coroutine is cancelled.
        fragment.viewModel.favoritesState.collect(FragmentFlowCollector(fragment, 5))
    }

    suspend fun observeAndLoad() {
        LifecycleRunner.runWhileActive(fragment.n()) {
            observeFavorites()
        }
    }
}
