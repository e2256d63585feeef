/*
 * Keeps the favorites screen in sync while its view is at least STARTED: every favorites emission
 * goes through `FavoritesCallback` and then reloads the live guide.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.repeatOnLifecycle
import com.garrobex.app.fragments.FavoritesFragment

class FavoritesObserverCoroutine(private val fragment: FavoritesFragment) {
    suspend fun observeFavorites() {
        fragment.viewModel.favorites.asFlow().collect {
            FavoritesCallback(fragment, 0).invoke(it)
            fragment.loadLiveFavouritesGuide()
        }
    }

    suspend fun observeAndLoad() {
        // Collection starts each time the view reaches STARTED and is cancelled when it falls
        // below that state.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            observeFavorites()
        }
    }
}
