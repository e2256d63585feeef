/*
 * Opens a URL on behalf of an ad and reports whether it succeeded. An intent is built through
 * IntentCreation. Banners launch that intent directly. Other ad types pass it to the fullscreen ad
 * player through the shared displayMessages flow, then suspend until a matching result arrives on
 * that same flow.
 */
package com.unity3d.ads.core.domain

import android.content.Context
import android.content.Intent
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.adplayer.DisplayMessage
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.extensions.toUUID
import gatewayprotocol.v1.DiagnosticEventRequestOuterClass
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

internal class AndroidHandleOpenUrl(
    private val context: Context,
    private val intentCreation: IntentCreation,
) : HandleOpenUrl {

    override suspend operator fun invoke(
        adObject: AdObject,
        url: String,
        packageName: String,
        action: String,
        extras: Map<String,Any>?,
        useActivityForResult: Boolean,
    ): Boolean {
        val intent = intentCreation.invoke(url, packageName, action, extras)
        return when {
            adObject.adType == DiagnosticEventRequestOuterClass.DiagnosticAdType.DIAGNOSTIC_AD_TYPE_BANNER -> {
                // This replaces any flags already on the intent; starting an activity from a
                // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val errorHolder = runCatching {
                    context.startActivity(intent)
                }
                // True unless startActivity threw.
                !errorHolder.isFailure
            }
            else -> {
                AndroidFullscreenWebViewAdPlayer.displayMessages
                    // Send the request only once the result listener is subscribed
                    .onSubscription {
                        // Emitting from a new coroutine on the caller's context lets
                        // onSubscription return without waiting on the emit.
                        CoroutineScope(coroutineContext).launch {
                            AndroidFullscreenWebViewAdPlayer.displayMessages.emit(
                                DisplayMessage.OpenUrl(
                                    adObject.opportunityId.toUUID().toString(),
                                    intent,
                                    useActivityForResult
                                )
                            )
                        }
                    }
                .filter {
                    // The OpenUrl request travels on the same flow, so matching both the result
                    // type and the opportunity id skips that request and any results for other
                    // ads; first() then stops collecting.
                    it is DisplayMessage.OpenUrlResult &&
                        it.opportunityId == adObject.opportunityId.toUUID().toString()
                }
                .first()
                .let {
                    (it as DisplayMessage.OpenUrlResult).success
                }
            }
        }
    }

}
