package unnamed

import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.activities.PlayerActivityVlc
import com.garrobex.app.models.Episode
import com.garrobex.app.models.SeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The episode after the one the VLC player plays (its seasonNumber and episodeNumber) in [info], by
 * PlayerViewModel.findNextEpisode's rule; null when there is none. Kind 0 serves the has-next
 * check, kind 1 the switch to the next episode; both look the same.
 */
class NextEpisodeFinder(val activity: PlayerActivityVlc, val info: SeriesInfo?, completion: Continuation<Any?>?, val kind: Int) :
    suspend (CoroutineScope) -> Episode? {

    override suspend fun invoke(scope: CoroutineScope): Episode? {
        val series = info ?: return null
        // The VLC screen has no player model: one is made as the app's component makes it, on this
        // screen's media, and asked.
        val component = (activity.application as GarroBexApplication).generatedComponent() as AppComponent
        val model = PlayerViewModel(activity.application, activity.database, activity.mmkvStore, PlaybackState2(activity.mmkvStore), component.serverRepository, component.okHttpClient)
        model._mediaData = MediaData(activity.streamUrl, activity.channelName, activity.serverUrl, activity.serverUrl, activity.username, activity.password, activity.streamId, activity.intent.getStringExtra("PLAYLIST_NAME"), null, activity.intent.getStringExtra("CATEGORY_ID"), activity.isVod, false, activity.isSeries, activity.vodMediaDuration / 1000, 0, activity.seriesId, activity.seasonNumber, activity.episodeNumber, null, activity.intent.getStringExtra("VOD_ICON_URL"), activity.intent.getStringExtra("SERIES_COVER_URL"), activity.intent.getStringExtra("CONTAINER_EXTENSION"))
        return model.findNextEpisode(series)
    }
}
