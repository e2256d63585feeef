package unnamed

import android.app.Activity
import android.app.Application
import com.garrobex.app.GarroBexApplication
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Result of the rewarded ad load started from the remove-ads dialog: a loaded ad is shown and
 * its reward runs onEarned; a failed load hands over to the application's fallback.
 */
class RewardedLoadCallback(
    private val app: Application,
    private val activity: Activity,
    private val onEarned: () -> Any?,
    private val onFailed: () -> Any?
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        AppLogger.info("RewardedAd: loaded")
        ad.show(activity) { onEarned() }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        AppLogger.warn("RewardedAd failed: code=%d domain=%s message=%s", error.code, error.domain, error.message)
        GarroBexApplication.showRewardedWithFallback(activity, { onEarned() }, { onFailed() })
    }
}
