/*
 * Builds and sends a single report when ServiceHolderData.shouldSubmit allows it. The report
 * combines fields from the settings, the fetched identity id and token, the collection state of
 * the performance and crashlytics subscribers, the sampling rate, and details built from the app
 * source. The scope argument is not used.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ReportSubmitter(
    private val holder: ServiceHolderData,
    private val settings: ReportSettings
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val holder = this.holder
        val shouldSubmit = ServiceHolderData.shouldSubmit(holder)
        if (!shouldSubmit) {
            return
        }
        val idSource = holder.idSource
        val identity = IdentityInfo.fetch(idSource)
        val appSource = holder.appSource
        val samplingSettings = holder.samplingSettings
        val settings = this.settings
        val subscribers: Map<*, *> = SubscriberRegistry.subscribers()
        val identityId = identity.id
        val identityToken = identity.token
        val performance = subscribers[ReportKey.PERFORMANCE] as SubscriberEntry?
        val enabled = CollectionState.COLLECTION_ENABLED
        val notInstalled = CollectionState.COLLECTION_SDK_NOT_INSTALLED
        val disabled = CollectionState.COLLECTION_DISABLED
        // A subscriber absent from the registry maps to NOT_INSTALLED, and a present one maps to
        // ENABLED or DISABLED by isCollectionEnabled; crashlytics follows the same rule.
        val performanceState = if (performance == null) {
            notInstalled
        } else if (performance.subscriber.isCollectionEnabled()) {
            enabled
        } else {
            disabled
        }
        val crashlytics = subscribers[ReportKey.CRASHLYTICS] as SubscriberEntry?
        val crashlyticsState =
            if (crashlytics == null) notInstalled else if (crashlytics.subscriber.isCollectionEnabled()) enabled else disabled
        val samplingRate = samplingSettings.samplingRate()
        val status = CollectionStatus(performanceState, crashlyticsState, samplingRate)
        val info = ReportInfo(
            settings.id, settings.firstId, settings.index, settings.startTime,
            status,
            identityId,
            identityToken
        )
        val details = EventBuilder.buildDetails(appSource)
        val event = ReportEvent(info, details)
        // A RuntimeException from send is dropped, so a failed send ends the call with no retry
        // and no error for the caller.
        try {
            holder.sender.send(event)
        } catch (e1: RuntimeException) {
            // Send failures are ignored.
        }
    }
}
