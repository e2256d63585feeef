package com.garrobex.app.activities

import android.view.View

import com.google.android.gms.ads.AdListener

import unnamed.AdLoadError
import unnamed.AppLogger
import unnamed.BannerFallback

class MobileAdListener(val activity: PlaylistSelectionActivity) : AdListener() {
    /**
     * If no fallback banner can be shown, the container is collapsed.
     */
    override fun m(error: AdLoadError) {
        AppLogger.instance.warn(
            "Banner failed: code=%d domain=%s message=%s",
            error.code,
            error.domain,
            error.message
        )

        if (!BannerFallback.showBanner(activity, activity.binding.adContainer)) {
            activity.binding.adContainer.visibility = View.GONE
        }
    }

    override fun q() {
        AppLogger.instance.debug("Banner: loaded")
    }
}
