package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Connects the billing client after a wait that grows with the retries already scheduled:
 * 0 retries connect at once (start-up, ensureConnected), 2 retries wait 6000 ms.
 */
class ConnectionRetryTask(
    private val manager: AdFreeBillingManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(manager.retryCount * 3000L)
        // Reconnect only if the client is still not ready after the wait.
        if (!manager.billingClient.isReady) {
            manager.startConnection()
        }
    }
}
