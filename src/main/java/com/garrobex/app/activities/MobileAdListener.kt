/*
 * Receives banner load results. Success is only logged. A failure is logged with its code, domain
 * and message, then handed to BannerFallback with the binding.store container.
 */
package com.garrobex.app.activities

import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import unnamed.AppLogger
import unnamed.BannerFallback

class MobileAdListener(private val activity: MainActivity) : AdListener() {
    override fun onAdLoaded() {
        AppLogger.debug("Banner: loaded")
    }
    override fun onAdFailedToLoad(adError: LoadAdError) {
        AppLogger.warn(
            "Banner failed: code=%d domain=%s message=%s",
            adError.code, adError.domain, adError.message
        )
        // Hide the banner container when no fallback banner could be shown
        if (!BannerFallback.showBanner(activity, activity.binding.store as FrameLayout)) {
            (activity.binding.store as FrameLayout).visibility = View.GONE
        }
    }
}
