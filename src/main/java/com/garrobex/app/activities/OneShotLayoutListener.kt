/*
 * After the view's next layout, passes its size to VLC's video output and reapplies the current
 * aspect ratio, once.
 */
package com.garrobex.app.activities

import android.view.View

import unnamed.AppLogger

class OneShotLayoutListener(
    val activity: PlayerActivityVlc
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first so later layout passes don't repeat the resize.
        v.removeOnLayoutChangeListener(this)
        val player = activity.mediaPlayer
        if (player != null) {
            try {
                player.vlcVout.setWindowSize(v.width, v.height)
            } catch (t: Exception) {
                val logger = AppLogger.instance
                logger.tag("PlayerActivityVlc")
                logger.error("Error explicitly setting window size in VLC", t)
            }
            activity.applyAspectRatio(player, activity.aspectRatioIndex)
        }
    }
}
