package unnamed

import kotlinx.coroutines.yield

/** Coroutine helpers the copied collectors call under this name (yieldNow = kotlinx yield()). */
object ViewModelScopes {

    /** Gives other coroutines of the same dispatcher a chance to run, and checks for cancellation. */
    suspend fun yieldNow() {
        yield()
    }
}
