/*
 * Connects the billing client's connection events to the AdFreeBillingManager it holds and keeps
 * no state of its own, so when a reconnect happens is left to the manager's retryConnection.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Billing connection events: a finished setup queries the purchases, a failed or lost one retries. */
class ConnectionCallback(
    private val manager: AdFreeBillingManager
) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            AppLogger.debug("Billing: connected.")
            manager.queryPurchases()
        } else {
            // Every non-OK code, lasting or transient, takes the same retry path, with its code
            // and debug message logged first.
            AppLogger.warn("Billing: setup failed: code=%d %s", result.responseCode, result.debugMessage)
            AdFreeBillingManager.retryConnection(manager)
        }
    }

    override fun onBillingServiceDisconnected() {
        AppLogger.warn("Billing: service disconnected.")
        AdFreeBillingManager.retryConnection(manager)
    }
}
