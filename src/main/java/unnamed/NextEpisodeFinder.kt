package unnamed

import com.garrobex.app.activities.PlayerActivityVlc
import com.garrobex.app.models.Episode
import com.garrobex.app.models.SeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The episode after the one the VLC player plays (its seasonNumber and episodeNumber) in [info]:
 * the next one of the same season, else the lowest episode of the next season; null when there is
 * none. Kind 0 serves the has-next check, kind 1 the switch to the next episode; both look the same.
 */
class NextEpisodeFinder(val activity: PlayerActivityVlc, val info: SeriesInfo?, completion: Continuation<Any?>?, val kind: Int) :
    suspend (CoroutineScope) -> Episode? {

    override suspend fun invoke(scope: CoroutineScope): Episode? {
        val episodes = info?.episodes
        if (episodes.isNullOrEmpty()) return null
        // Season keys are strings; those that are not numbers are dropped, the rest sorted as numbers.
        val seasons = episodes.keys.mapNotNull { it.toIntOrNull() }.sorted()
        val seasonIndex = seasons.indexOf(activity.seasonNumber)
        if (seasonIndex == -1) return null
        val season = episodes[activity.seasonNumber.toString()].orEmpty().sortedBy { it.episode_num }
        val index = season.indexOfFirst { it.episode_num == activity.episodeNumber }
        if (index != -1 && index + 1 < season.size) return season[index + 1]
        if (seasonIndex + 1 < seasons.size) return episodes[seasons[seasonIndex + 1].toString()]?.minByOrNull { it.episode_num }
        return null
    }
}
