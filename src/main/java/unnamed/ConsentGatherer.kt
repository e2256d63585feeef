package unnamed

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Updates the UMP consent information and shows the consent form when one is required. Returns
 * once the form is dismissed or none was needed; a failed update or form is logged, and whether
 * ads may be requested is then read from ConsentInformation.canRequestAds().
 */
class ConsentGatherer {
    suspend fun gather(activity: Activity) = suspendCancellableCoroutine<Unit> { cont ->
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    if (formError != null) AppLogger.warn("Consent form: %d %s", formError.errorCode, formError.message)
                    cont.resume(Unit)
                }
            },
            { requestError ->
                AppLogger.warn("Consent update failed: %d %s", requestError.errorCode, requestError.message)
                cont.resume(Unit)
            }
        )
    }
}
