package unnamed

import android.app.Application
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The remove-ads purchase state against the real Play Billing client, which on this host (no Play
 * Store) answers with no purchases and no product.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdFreeBillingManagerTest {
    private lateinit var app: Application

    @Before fun setUp() {
        app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
    }

    /** Runs main-thread work until the condition holds (billing and the manager's scope use other threads). */
    private fun idleUntil(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    /** A purchase of the remove-ads product as Play would deliver it (purchaseState 0 = purchased). */
    private fun removeAdsPurchase() = Purchase(
        """{"orderId":"GPA.test","packageName":"com.garrobex.app","productId":"remove_ads_lifetime",""" +
            """"purchaseTime":1,"purchaseState":0,"purchaseToken":"test-token","acknowledged":true}""",
        "test-signature"
    )

    @Test fun purchaseDeliveredByTestMakesAdFreeUntilAQueryNoLongerReturnsIt() {
        val manager = AdFreeBillingManager(app)
        assertFalse(manager.isAdFree)

        // Test code only: hands the app's purchase listener a completed purchase.
        PurchaseListener(manager).onPurchasesUpdated(ok(), listOf(removeAdsPurchase()))

        assertTrue(manager.isAdFree)
        assertTrue(manager.shouldHideAds())
        assertTrue(manager.entitlementStore.adFreeStateFlow.value)
        assertTrue(idleUntil { manager.premiumStateFlow.value })

        PurchaseListener(manager).onQueryPurchasesResponse(ok(), emptyList())
        assertFalse(manager.isAdFree)
        assertTrue(idleUntil { !manager.premiumStateFlow.value })
    }

    @Test fun storedAdFreeWindowHidesAdsButDoesNotCountForAutoBackup() {
        val now = System.currentTimeMillis()
        val manager = AdFreeBillingManager(app)
        // The two members BackupAdsAction(6) writes the rewarded window to.
        manager.prefs.encode("ad_free_until_ms", now + 12 * 3_600_000L)
        manager.adFreeUntilMs.value = now + 12 * 3_600_000L

        assertTrue(manager.isAdFree)
        assertTrue(idleUntil { manager.premiumStateFlow.value })
        assertFalse("auto backup reads the lifetime purchase only", manager.entitlementStore.adFreeStateFlow.value)
        // A new manager (next start) reads the window back from MMKV.
        val restarted = AdFreeBillingManager(app)
        assertEquals(now + 12 * 3_600_000L, restarted.adFreeUntilMs.value)
        assertTrue(restarted.isAdFree)

        manager.adFreeUntilMs.value = now - 1
        assertFalse(manager.isAdFree)
    }
}
