/*
 * Lets the user scrub the VOD or series seek bar: while dragging, the time label follows the thumb
 * and progress updates and auto-hide are paused; on release the player jumps to the chosen
 * position and either resumes updates or stays paused as before. Live streams ignore start and
 * stop, though the label still follows a drag.
 */
package com.garrobex.app.activities

import android.widget.SeekBar

import unnamed.AppLogger

class VodSeekBarListener(
    val activity: PlayerActivityVlc) : SeekBar.OnSeekBarChangeListener {
    // Fields
    var pendingSeekMs: Long = 0
    /**
     * Captured when the touch starts so the release can restore the earlier playback state.
     */
    var wasPlaying: Boolean = false


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Progress is taken as milliseconds while formatTime gets seconds: 95000 shows as 95
            // seconds.
            pendingSeekMs = progress.toLong()
            activity.binding.currentTimeText.text = PlayerActivityVlc.formatTime(pendingSeekMs / 1000)
        }
    }


    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (!activity.isVod && !activity.isSeries) return

        // Stays true for the whole drag and is cleared on release.
        activity.pendingFinish = true
        wasPlaying = activity.mediaPlayer?.isPlaying ?: false

        activity.mainHandler.removeCallbacks(activity.vodProgressRunnable)
        activity.vodProgressActive = false
        activity.mainHandler.removeCallbacks(activity.hideControlsRunnable)

        val logger = AppLogger.instance
        logger.tag("PlayerActivityVlc")
        logger.debug("SeekBar: StartTrackingTouch. Was playing: $wasPlaying")
    }


    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (!activity.isVod && !activity.isSeries) return

        activity.mediaPlayer?.let { player ->
            if (player.isSeekable) {
                player.time = pendingSeekMs

                val logger = AppLogger.instance
                logger.tag("PlayerActivityVlc")
                logger.debug("SeekBar: StopTrackingTouch - Seeking to $pendingSeekMs")

                if (wasPlaying) {
                    activity.mainHandler.removeCallbacks(activity.vodProgressRunnable)
                    activity.mainHandler.post(activity.vodProgressRunnable)
                    activity.vodProgressActive = true
                } else {
                    // Posted to the main handler, so the pause runs after this callback and after
                    // the seek has been issued.
                    activity.mainHandler.post({ player.pause() })
                }
            }
        }

        activity.pendingFinish = false
        // Auto-hide was cancelled at touch start, so it is rescheduled here from the end of the
        // drag.
        activity.scheduleControlsHide()
    }
}
