/*
 * Suspends while any dispatcher work stays active, polling every 50 ms.
 */
package unnamed


suspend fun waitWhileActive(): Boolean {
    while (AppDispatchers.activeCount.get() > 0) {
        SuspendDelay.delay(50L)
    }
    return true
}

suspend fun waitTwoSeconds() = AppDispatchers.waitFor(2000L)

fun isPositive(n: Int) = n > 0
