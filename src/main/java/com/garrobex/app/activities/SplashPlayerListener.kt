/*
 * Feeds player events into splash navigation: when playback ends, and on any player error, it sets
 * the activity's videoFinished flag and posts a SplashUiTask to the UI thread, so a failing video
 * never holds the splash. The idle, buffering and ready states are only logged.
 */
package com.garrobex.app.activities

import unnamed.AppLogger
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoTimeoutException
import unnamed.SplashUiTask

class SplashPlayerListener(private val activity: SplashActivity): Player.Listener {

	override fun onPlaybackStateChanged(playbackState: Int) {
		// 1: idle, 2: buffering, 3: ready, 4: ended
		when (playbackState) {
			1 -> AppLogger.logger.info("ExoPlayer state: IDLE")
			2 -> AppLogger.logger.info("ExoPlayer state: BUFFERING")
			3 -> AppLogger.logger.info("ExoPlayer state: READY")
			4 -> {
				val logger = AppLogger.logger
				logger.info("ExoPlayer state: ENDED")
				logger.info("Splash video complete (ENDED).")
				activity.videoFinished.set(true)
				activity.runOnUiThread(SplashUiTask(activity, 6))
			}
		}
	}

	override fun onPlayerError(error: PlaybackException) {
		val finished = activity.videoFinished
		val cause = error.cause


		// A timeout is logged as a warning instead of an error, but it ends the video the same
		// way, only with a different task kind.
		if (cause is ExoTimeoutException) {
			AppLogger.logger.warn(
				"Splash player teardown timeout (benign): ${error.message}",
				error
			)
			finished.set(true)
			activity.runOnUiThread(SplashUiTask(activity, 7))
		} else {
			AppLogger.logger.error(
				"ExoPlayer error: ${error.message}",
				error
			)
			finished.set(true)
			activity.runOnUiThread(SplashUiTask(activity, 8))
		}
	}

}
