/*
 * Tracks whether the user owns the one-time "remove_ads_lifetime" product through Play Billing and
 * publishes that as flows. The constructor loads a saved expiry time from MMKV and combines it
 * with the purchase flag into premiumStateFlow, which is shared eagerly on a background scope. It
 * then builds the billing client and launches a connection task. processPurchases sets the
 * purchase flag and acknowledges purchased, unacknowledged items. retryConnection caps reconnect
 * attempts at maxRetries, and ensureConnected starts a fresh round by resetting retryCount to
 * zero.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Menedżer do obsługi zakupu trwałego usunięcia wszystkich reklam (IAP).
 * Zarządza połączeniem, zakupami i stanem persystentnym.
 */
public final class AdFreeBillingManager {
    /**
     * Read-only view of adFreeState, so outside code can observe the flag but only this class sets
     * it.
     */
    public final StateFlow<Boolean> adFreeStateFlow;
    /**
     * In this class it is written only by processPurchases, from the latest purchase list.
     */
    public final MutableStateFlow<Boolean> adFreeState;
    public final BillingClient billingClient;
    public final String removeAdsProductId;
    /**
     * Epoch milliseconds until which ads stay off; the default of 0 is always in the past, so it
     * grants nothing.
     */
    public final MutableStateFlow<Long> adFreeUntilMs;
    public final MMKV prefs;
    /**
     * Runs tasks on the Default dispatcher, off the main thread; because the parent is a plain
     * Job, one failing child coroutine cancels the whole scope.
     */
    public final CoroutineScope scope;
    public final StateFlow<Boolean> premiumStateFlow; // Strumień do obserwacji stanu premium
    /** premiumStateFlow under the names the screens and the auto backup read it by. */
    public final StateFlow<Boolean> isPremium;
    public final StateFlow<Boolean> premiumState;
    /** Holds adFreeStateFlow, the lifetime purchase alone, which the auto backup checks. */
    public final AdFreeBillingManager entitlementStore;
    public final int maxRetries;
    /**
     * Counts the retries launched by retryConnection since the last reset in ensureConnected.
     */
    public int retryCount;

    /**
     * The flows are built before the billing client, and the connect task is launched last, so
     * every field is set before any billing callback can reach this object.
     */
    public AdFreeBillingManager(Context context) {
        this.removeAdsProductId = "remove_ads_lifetime";
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getDefault()));
        this.maxRetries = 5;
        this.prefs = MMKV.mmkvWithID("AdFreePrefs");
        this.adFreeUntilMs = StateFlowKt.MutableStateFlow(Long.valueOf(prefs.decodeLong("ad_free_until_ms", 0L)));
        this.adFreeState = StateFlowKt.MutableStateFlow(false);
        this.adFreeStateFlow = FlowKt.asStateFlow(adFreeState);


        // The clock is read only when adFreeState or adFreeUntilMs emits, so premiumStateFlow can
        // stay true after the expiry passes until one of them changes; isAdFree reads the clock on
        // every call.
        Function3<Boolean, Long, Continuation<? super Boolean>, Object> combine = (adFree, until, continuation) -> adFree || until > System.currentTimeMillis();
        Flow<Boolean> combinedFlow = FlowKt.combine(adFreeState, adFreeUntilMs, combine);
        // Inicjalizacja premiumStateFlow: łączy adFreeState i adFreeUntilMs (logika z isAdFree())
        // Repeats the isAdFree() rule so premiumStateFlow holds a correct value before the shared
        // upstream emits. For example, until = now + 60000 gives true even while adFreeState is
        // false.
        boolean initialPremiumValue = (Boolean)this.adFreeState.getValue() || ((Number)this.adFreeUntilMs.getValue()).longValue() > System.currentTimeMillis();
        // Eagerly starts collecting at once in scope and keeps doing so until the scope is
        // cancelled.
        this.premiumStateFlow = FlowKt.stateIn(combinedFlow, scope, SharingStarted.Companion.getEagerly(), initialPremiumValue);
        this.isPremium = premiumStateFlow;
        this.premiumState = premiumStateFlow;
        // Points to this same instance, so the auto backup reads the same adFreeStateFlow.
        this.entitlementStore = this;

        PurchaseListener listener = new PurchaseListener(this);
        // With pending purchases enabled, one-time purchases can arrive in the pending state;
        // processPurchases does not count those as premium.
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();

        this.billingClient = BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases(pendingPurchasesParams).enableAutoServiceReconnection().build();
        ConnectionRetryTask connectTask = new ConnectionRetryTask(this);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, connectTask);
    }


    /**
     * Rozpoczyna połączenie z usługą Google Play Billing.
     * Jeśli klient jest gotowy, pobiera zakupy; w przeciwnym razie inicjuje połączenie.
     */
    public final void startConnection() {
        if (this.billingClient.isReady()) {
            // Połączenie jest gotowe, pobieramy zakupy
            this.queryPurchases();
        } else {
            // Inicjuj połączenie
            ConnectionCallback callback = new ConnectionCallback(this);
            // The connection result is handled by ConnectionCallback, not here, so purchases are
            // queried later from that callback path.
            this.billingClient.startConnection(callback);
        }
    }

    /**
     * Example with maxRetries 5: counts 0 to 4 each launch another task and are then incremented,
     * and at count 5 only a warning is logged, so a run of failures ends after five retries.
     */
    public static final void retryConnection(AdFreeBillingManager adFreeBillingManager) {
        if (adFreeBillingManager.retryCount >= adFreeBillingManager.maxRetries) {
            AppLogger appLogger = AppLogger.INSTANCE;
            StringBuilder sb = new StringBuilder();
            sb.append("Billing: Osi\u0105gni\u0119to max. liczb\u0119 pr\u00f3b po\u0142\u0105czenia (");
            sb.append(adFreeBillingManager.maxRetries);
            sb.append(")");
            appLogger.warn(sb.toString());
        } else {
            adFreeBillingManager.retryCount += 1;
            ConnectionRetryTask retryTask = new ConnectionRetryTask(adFreeBillingManager);
            BuildersKt.launch(adFreeBillingManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, retryTask);
        }
    }

    /**
     * Przetwarza listę zakupów, ustala stan premium i potwierdza zakupy.
     */
    public final void processPurchases(List purchases) {
        // The labeled block lets the loop exit with true on the first match; reaching the end of
        // the block means no match.
        boolean premiumActive;
        check: {
            if (!purchases.isEmpty()) {
                Iterable purchaseItems = purchases;

                for (Object item : purchaseItems) {
                    Purchase purchase = (Purchase) item;

                    // In Play Billing, purchase state 1 means purchased, so a pending purchase of
                    // the product does not turn premium on.
                    if (purchase.getProducts().contains(this.removeAdsProductId) && purchase.getPurchaseState() == 1) {
                        premiumActive = true;
                        break check;
                    }
                }
            }

            // Reached for an empty list or when no purchased item has the product id.
            premiumActive = false;
        }
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder message = new StringBuilder();
        message.append("Billing: Przetwarzanie zakupów. Premium aktywne: ");
        message.append(premiumActive);
        logger.debug(message.toString());
        // Also writes false, so a query that returns no matching purchase clears an earlier true
        // value.
        this.adFreeState.setValue(premiumActive);
        ArrayList toAcknowledge = new ArrayList();
        Iterable allPurchases = purchases;
        Iterator purchaseIterator = allPurchases.iterator();

        while (purchaseIterator.hasNext()) {
            Object item = purchaseIterator.next();
            Purchase purchase = (Purchase) item;

            // Selects every purchased, unacknowledged item, not only the remove-ads product.
            if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                toAcknowledge.add(item);
            }
        }

        Iterable pendingItems = (List) toAcknowledge;
        Iterator pendingIterator = pendingItems.iterator();

        while (pendingIterator.hasNext()) {
            Object next = pendingIterator.next();
            Purchase pending = (Purchase) next;
            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(pending.getPurchaseToken()).build();
            PurchaseListener acknowledgeListener = new PurchaseListener(this);
            this.billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
        }

    }

    public final void queryPurchases() {
        // Type "inapp" limits the query to one-time products, so subscriptions are not returned.
        QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        PurchaseListener purchaseListener = new PurchaseListener(this);
        this.billingClient.queryPurchasesAsync(queryParams, purchaseListener);
    }

    public final void ensureConnected() {
        if (this.billingClient.isReady()) {
            this.queryPurchases();
        } else {
            // Resetting the count gives ensureConnected a new budget of maxRetries retries.
            this.retryCount = 0;
            ConnectionRetryTask retryTask = new ConnectionRetryTask(this);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, retryTask);
        }
    }

    /**
     * Inicjowanie procesu zakupu. Wymaga obiektu Activity.
     */
    public final void launchPurchaseFlow(Activity activity) {
        // When the client is not ready this only starts a connection and does not resume the
        // purchase, so the caller has to call again. startConnection also leaves retryCount
        // unchanged.
        if (!this.billingClient.isReady()) {
            AppLogger.INSTANCE.error("Billing: Klient nie jest gotowy. Próba połączenia...");
            this.startConnection();
        } else {
            // Builds a details query for the single product; PurchaseFlowTask runs it on scope and
            // uses the activity to show the flow.
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(this.removeAdsProductId).setProductType("inapp").build();

            List productList = Collections.singletonList(product);
            QueryProductDetailsParams detailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

            PurchaseFlowTask purchaseTask = new PurchaseFlowTask(this, detailsParams, activity);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, purchaseTask);
        }
    }

    /** Queries the purchases again, reconnecting first when the client is not connected. */
    public final void refreshPurchases() {
        this.ensureConnected();
    }

    /** Ads are hidden exactly when the user is ad-free. */
    public final boolean shouldHideAds() {
        return this.isAdFree();
    }

    /**
     * Reads the clock on each call. For example, until = now - 1 with the flag false gives false,
     * even if premiumStateFlow still shows true.
     */
    public final boolean isAdFree() {
        return (Boolean)this.adFreeState.getValue() || ((Number)this.adFreeUntilMs.getValue()).longValue() > System.currentTimeMillis();
    }


}
