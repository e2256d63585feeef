/*
 * Holds the player view model's background jobs, each given the scope it runs in and stopping once
 * that scope is inactive. Two are one-shot checks after a delay. After 15 s, a player in playback
 * state 2 gets a next-episode switch and a restart. After 5 s, a skip report is checked. Three
 * jobs loop: the EPG entry is checked every minute, the playback position is saved every 10 s, and
 * the Next Episode flag in playerState is recomputed every second.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Po 15 s sprawdza, czy odtwarzacz wciąż buforuje.
 */
internal suspend fun PlayerViewModel.runNextEpisodeCheck(scope: CoroutineScope) {
    delay(15000)
    if (!scope.isActive) return

    val e = player?.player ?: return
    if (e.playbackState == 2) {
        // The switch runs in viewModelScope, so it is not tied to the scope checked above, and
        // restartPlayer is called without waiting for it.
        viewModelScope.launch {
            launchNextEpisodeSwitch()
        }
        restartPlayer()
    }
}

internal suspend fun PlayerViewModel.runPlayerRefresh(scope: CoroutineScope) {
    delay(5000)
    if (!scope.isActive) return
    checkSkipReport()
}

internal suspend fun PlayerViewModel.runEpgUpdates(scope: CoroutineScope) {
    while (scope.isActive) {
        val currentEventData = eventData.value
        // Without a current entry nothing is done this round, but the loop still waits a full
        // minute.
        if (currentEventData?.currentEntry != null) {
            val currentTimestamp = System.currentTimeMillis()
            // stopTimestamp is multiplied by 1000 to compare it with currentTimeMillis, so it is
            // read as seconds; once the entry has ended, the media data is refreshed.
            if (currentTimestamp >= currentEventData.currentEntry!!.stopTimestamp * 1000) {
                refreshMediaData()
            } else {
                // Otherwise a new EpgState with the same fields is posted, so observers get a
                // fresh value once a minute.
                eventData.postValue(
                    EpgState(
                        currentEventData.mediaData,
                        currentEventData.epgEntries,
                        currentEventData.currentEntry
                    )
                )
            }
        }
        delay(60000)
    }
}

internal suspend fun PlayerViewModel.runPositionSaver(scope: CoroutineScope) {
    while (scope.isActive) {
        savePlaybackPosition()
        delay(10000)
    }
}

/**
 * Co sekundę aktualizuje widoczność przycisku Next Episode.
 */
internal suspend fun PlayerViewModel.runSkipWatcher(scope: CoroutineScope) {
    while (scope.isActive) {
        val currentPlayerState = playerState
        val mediaData = getMediaData()

        if (!mediaData.isSeries || !hasNextEpisode) {
            currentPlayerState.value?.let { currentState ->
                if (currentState.showNextEpisode) {
                    playerState.value =
                        currentState.copy(showNextEpisode = false)
                }
            }
            delay(1000)
            continue
        }

        val engine = player?.player ?: run {
            delay(1000)
            continue
        }

        val rawDuration = engine.duration
        // This sentinel is treated as no duration, which becomes 0 and hides the button below.
        val duration = if (rawDuration == -9223372036854775807L) null else rawDuration
        val safeDuration = duration ?: 0L
        val currentPosition = engine.currentPosition

        if (safeDuration <= 0L) {
            val r = currentPlayerState.value
            if (r != null && r.showNextEpisode) {
                playerState.value = r.copy(showNextEpisode = false)
            }
            delay(1000)
            continue
        }

        val safeDurationMinutes = (safeDuration / 60000L)
        // This is the default lead before the end. For example, a 10 min episode gives 30,000 ms.
        // A 20 min one (1,200,000 ms) gives 5% = 60,000. A 60 min one gives 4% = 144,000, capped
        // to 120,000. Anything of 75 min or more gives 150,000. Under a minute the lead is 0, so
        // the threshold equals the full duration.
        val defaultThresholdMs = when {
            safeDurationMinutes < 1L -> 0L
            safeDurationMinutes < 15L -> 30000L
            safeDurationMinutes < 35L -> (safeDuration * 0.05).toLong()
                .coerceAtMost(90000L)

            safeDurationMinutes < 75L -> (safeDuration * 0.04).toLong()
                .coerceAtMost(120000L)

            else -> 150000L
        }
        // This is the position from which the default rule shows the button; for the 20 min
        // example it is 1,140,000 ms.
        val thresholdMs = (safeDuration - defaultThresholdMs).coerceAtLeast(0L)

        // A value of -1 marks nextEpisodeTriggerMs or lastSkipMs as unset, and an unset trigger
        // never matches.
        val isAfterNextTrigger = nextEpisodeTriggerMs != -1L &&
                currentPosition >= nextEpisodeTriggerMs
        val isAfterLastTrigger = lastSkipMs != -1L &&
                currentPosition >= (lastSkipMs - 2000L)
        val isAfterDefaultThreshold = currentPosition >= thresholdMs

        // When lastSkipMs is set, the default threshold is ignored. The button then shows from 2 s
        // before lastSkipMs, or at nextEpisodeTriggerMs.
        val shouldSkip = if (lastSkipMs != -1L) {
            isAfterLastTrigger || isAfterNextTrigger
        } else {
            isAfterDefaultThreshold || isAfterNextTrigger
        }

        val s = currentPlayerState.value
        // playerState is written only when the flag would change, which avoids re-emitting every
        // second.
        if (s == null || s.showNextEpisode != shouldSkip) {
            playerState.value = s?.copy(
                showNextEpisode = shouldSkip
            )

            // Logged only when lastSkipMs alone caused the button to show.
            if (shouldSkip && isAfterLastTrigger && !isAfterDefaultThreshold && !isAfterNextTrigger) {
                AppLogger.debug(
                    "Pokaż przycisk Next Episode na podstawie danych społecznościowych " +
                            "(poz: $currentPosition, trigger: $lastSkipMs)"
                )
            }
        }

        delay(1000)
    }
}
