/*
 * Logs banner load results for the playlist screen and, after an AdMob failure, offers the same
 * container to BannerFallback before collapsing it.
 */
package com.garrobex.app.activities

import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

import unnamed.AppLogger
import unnamed.BannerFallback

/** Banner callbacks of the playlist selection screen (MobileAdListener is MainActivity's). */
class PlaylistSelectionAdListener(val activity: PlaylistSelectionActivity) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        AppLogger.instance.warn(
            "Banner failed: code=%d domain=%s message=%s",
            error.code,
            error.domain,
            error.message
        )

        // A false result from showBanner sets the container to GONE so no empty banner space
        // remains.
        if (!BannerFallback.showBanner(activity, activity.binding.adContainer)) {
            activity.binding.adContainer.visibility = View.GONE
        }
    }

    override fun onAdLoaded() {
        AppLogger.instance.debug("Banner: loaded")
    }
}
