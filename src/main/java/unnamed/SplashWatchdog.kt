package unnamed

import android.content.Intent
import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.SplashActivity
import com.garrobex.app.activities.`SplashActivity$fetchServerMigrations$2$1`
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

    /**
     * Suspends until the listener resumes cont. Its value becomes the result of invoke for kind 0.
     */
    suspend fun fetchServerMigrations(): Any? = suspendCancellableCoroutine { cont ->
        val reference = RemoteDatabase.getInstance().getReference("server_migrations")
        val listener = `SplashActivity$fetchServerMigrations$2$1`(cont)
        reference.addRegistration(
            ValueRegistration(
                reference.repo,
                ListenerWrapper(26, reference, listener, false),
                QuerySpec(reference.path, reference.params)
            )
        )
    }

    suspend fun run() {
        val c = activity
        val videoDone = c.videoDone
        val intentDetected = c.intentDetected

        // The watchdog waits three minutes and does nothing if the activity has already navigated
        // or is ending.
        delay(180000L)

        val locationOrigin = c
        if (locationOrigin.hasNavigated || locationOrigin.isFinishing || locationOrigin.isDestroyed) {
            AppLogger.debug("Splash watchdog: skipping — already navigated or activity ending.")
            return
        }
        AppLogger.warn(
            "Splash watchdog fired after %dms. State: IntentDet=%s, VideoDone=%s, NextIntentNull=%s",
            180000L, intentDetected.get(), videoDone.get(), c.nextActivityIntent == null
        )
        // An intent that is already set is reused rather than replaced.
        val presetIntent = locationOrigin.nextActivityIntent
        if (presetIntent != null) {
            AppLogger.warn(
                "Splash watchdog: nextActivityIntent already set (%s) but navigation never fired; forcing.",
                presetIntent.component?.className
            )
        } else {
            val fallback = try {
                withContext(Dispatchers.Default) { buildFallbackIntent(locationOrigin) }
            } catch (e: Exception) {
                AppLogger.error("Splash watchdog: failed building fallback intent; using LoginActivity.", e)
                // NEW_TASK with CLEAR_TASK clears the back stack, so splash cannot be returned to.
                Intent(locationOrigin, LoginActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
            locationOrigin.nextActivityIntent = fallback
            AppLogger.warn("Splash watchdog fallback target: %s", fallback.component?.className)
        }
        // Both flags are set before posting, so they already read true when the task runs on the
        // UI thread.
        intentDetected.set(true)
        videoDone.set(true)
        locationOrigin.runOnUiThread(SplashTask(locationOrigin, 10))
    }

    private fun buildFallbackIntent(c: SplashActivity): Intent {
        return Intent(c, LoginActivity::class.java)
    }
}
