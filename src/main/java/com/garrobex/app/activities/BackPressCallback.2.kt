/*
 * Handles the back button in the VLC player: while controls are shown, a press only hides them;
 * otherwise playback stops and the activity finishes.
 */
package com.garrobex.app.activities

import unnamed.AppLogger
import androidx.activity.OnBackPressedCallback

class VlcBackPressCallback(
    val activity: PlayerActivityVlc
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (activity.controlsVisible) {
            activity.hideControls()
        } else {
            val logger = AppLogger.instance
            logger.tag("PlayerActivityVlc")
            logger.debug("Back pressed")
            activity.stopPlaybackAndFinish(false)
        }
    }
}
