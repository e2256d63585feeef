package unnamed

import com.garrobex.app.activities.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Asks Play for the app's update state (MainResultCallback kind 3) and hands it to
 * MainActivityObserver's update kind; a failure goes to MainResultCallback.onFailure.
 */
class AppUpdateCheckCoroutine(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        activity.appUpdateManager.appUpdateInfo
            .addOnSuccessListener { MainActivityObserver(6, activity).invoke(it) }
            .addOnFailureListener(MainResultCallback(0, activity))
        return Unit
    }
}
