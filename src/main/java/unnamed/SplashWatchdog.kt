/*
 * Serves as a coroutine body for SplashActivity, with kind choosing between two jobs. Kind 0
 * suspends until a single read of the server_migrations Firebase node completes, and
 * ServerMigrationsListener resumes the continuation with the result. Any other kind is a watchdog:
 * after three minutes, it returns early if the activity already navigated or is ending. Otherwise
 * it makes sure nextIntent is set, marks both readiness flags true and posts SplashUiTask to the
 * UI thread.
 */
package unnamed

import android.content.Intent
import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.SplashActivity
import com.garrobex.app.activities.ServerMigrationsListener
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// kind 0 loads the server migrations, any other kind runs the splash watchdog.
class SplashWatchdog(
    val activity: SplashActivity,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> fetchServerMigrations()
        else -> run()
    }

    suspend fun fetchServerMigrations(): Any? = suspendCancellableCoroutine { cont ->
        val reference = FirebaseDatabase.getInstance().getReference("server_migrations")
        // A single-value listener fires once and is then removed by Firebase, so the continuation
        // is resumed at most through one callback.
        reference.addListenerForSingleValueEvent(ServerMigrationsListener(cont))
    }

    suspend fun run() {
        val c = activity
        val videoDone = c.videoFinished
        val intentDetected = c.intentResolved

        // 180000 ms is three minutes. The flag objects were captured before this wait, so their
        // values are read afterwards, not at launch.
        delay(180000L)

        val locationOrigin = c
        if (locationOrigin.navigationStarted || locationOrigin.isFinishing || locationOrigin.isDestroyed) {
            AppLogger.debug("Splash watchdog: skipping — already navigated or activity ending.")
            return
        }
        AppLogger.warn(
            "Splash watchdog fired after %dms. State: IntentDet=%s, VideoDone=%s, NextIntentNull=%s",
            180000L, intentDetected.get(), videoDone.get(), c.nextIntent == null
        )
        val presetIntent = locationOrigin.nextIntent
        // An intent that is already set is kept as is and only logged.
        if (presetIntent != null) {
            AppLogger.warn(
                "Splash watchdog: nextActivityIntent already set (%s) but navigation never fired; forcing.",
                presetIntent.component?.className
            )
        } else {
            // If building the fallback throws, LoginActivity is used with NEW_TASK and CLEAR_TASK,
            // which clear the existing task. The normal fallback carries no flags.
            val fallback = try {
                withContext(Dispatchers.Default) { buildFallbackIntent(locationOrigin) }
            } catch (e: Exception) {
                AppLogger.error("Splash watchdog: failed building fallback intent; using LoginActivity.", e)
                Intent(locationOrigin, LoginActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
            locationOrigin.nextIntent = fallback
            AppLogger.warn("Splash watchdog fallback target: %s", fallback.component?.className)
        }
        // Both flags are set only after nextIntent is known to be non-null.
        intentDetected.set(true)
        videoDone.set(true)
        locationOrigin.runOnUiThread(SplashUiTask(locationOrigin, 10))
    }

    private fun buildFallbackIntent(c: SplashActivity): Intent {
        return Intent(c, LoginActivity::class.java)
    }
}
