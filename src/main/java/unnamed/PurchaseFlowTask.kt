/*
 * Runs as a suspend block with a coroutine scope. It first turns the billing client's
 * callback-based product query into a suspended call. Only if that answer is OK and holds a
 * product does it build flow params for the first product and launch the flow on the main
 * dispatcher. The manager supplies the billing client and the logged product id, and the activity
 * is the one the flow opens over. Failures are logged, never thrown.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Looks up the remove-ads product and opens Play's purchase screen for it. The outcome arrives
 * in the manager's PurchaseListener; when the product cannot be found nothing is opened.
 */
class PurchaseFlowTask(
    private val manager: AdFreeBillingManager,
    private val params: QueryProductDetailsParams,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the callback delivers the response code and the product list, which are
        // then destructured into result and details.
        val (result, details) = suspendCancellableCoroutine<Pair<BillingResult, List<ProductDetails>>> { cont ->
            manager.billingClient.queryProductDetailsAsync(params) { billingResult, detailsResult ->
                cont.resume(billingResult to detailsResult.productDetailsList)
            }
        }
        // Only the first product is offered; an empty list counts as unavailable, and so does any
        // non-OK code even when products came back.
        val product = details.firstOrNull()
        if (result.responseCode != BillingClient.BillingResponseCode.OK || product == null) {
            AppLogger.error("Billing: product %s not available: code=%d %s", manager.removeAdsProductId, result.responseCode, result.debugMessage)
            return
        }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()))
            .build()
        // The purchase screen is opened from the main thread.
        val launch = withContext(Dispatchers.Main) { manager.billingClient.launchBillingFlow(activity, flowParams) }
        // Only whether the screen opened is checked here; a non-OK code is logged as a warning and
        // the task still returns normally.
        if (launch.responseCode != BillingClient.BillingResponseCode.OK) {
            AppLogger.warn("Billing: purchase screen not opened: code=%d %s", launch.responseCode, launch.debugMessage)
        }
    }
}
