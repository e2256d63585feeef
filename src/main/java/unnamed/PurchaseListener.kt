/*
 * Implements three Billing Library callbacks on one object, so the manager can register a single
 * listener for purchase updates, purchase queries and acknowledgements. The two purchase callbacks
 * forward their lists to processPurchases only on an OK code. Acknowledgement results are only
 * logged at debug level.
 */
package unnamed

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Billing answers for the manager: purchase updates and purchase queries go to processPurchases
 * when they succeed; anything else (cancelled, unavailable, disconnected) is logged and changes no
 * state.
 */
class PurchaseListener(
    private val manager: AdFreeBillingManager
) : PurchasesUpdatedListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // An OK update whose list is null is not processed; it falls through to the last branch
        // and is logged as a warning.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            manager.processPurchases(purchases)
        } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            AppLogger.info("Billing: purchase cancelled by the user.")
        } else {
            AppLogger.warn("Billing: purchase ended: code=%d %s", result.responseCode, result.debugMessage)
        }
    }

    /**
     * The list cannot be null here by its signature, so only the code is checked; an OK but empty
     * list is still passed to processPurchases.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            manager.processPurchases(purchases)
        } else {
            AppLogger.warn("Billing: purchase query failed: code=%d %s", result.responseCode, result.debugMessage)
        }
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        AppLogger.debug("Billing: acknowledge: code=%d", result.responseCode)
    }
}
