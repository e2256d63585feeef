package unnamed

import com.garrobex.app.R

suspend fun PlayerViewModel.loadEpisode() {
    // With the credits detector disabled this returns before the try, so the cleanup in finally
    // does not run either.
    if (!creditsDetector.isEnabled()) return
    // Set once the next episode has been handed to the player; otherwise cleanup runs on exit
    var handled = false
    try {
        val s = playerState.d()
        playerState.k(s?.copy(isLoading = true, isEnded = false))

        val series = fetchSeriesInfo(getMediaData().seriesId)

        if (series == null) {
            Coroutines.r(ViewModelScopes.k(this), null, null, SeedManager(this, null, 22), 3)
            Coroutines.r(ViewModelScopes.k(this), null, null, SeedManager(this, null, 23), 3)
        } else {
            val nextEp = findNextEpisode(series)
            if (nextEp == null) {
                saveRecentlyWatched(true)
                hasNextEpisode = false
                Coroutines.r(ViewModelScopes.k(this), null, null, SeedManager(this, null, 24), 3)
                Coroutines.r(ViewModelScopes.k(this), null, null, SeedManager(this, null, 25), 3)
            } else {
                saveRecentlyWatched(true)
                isStreamStarting = true
                hasNextEpisode = false
                nextEpisodeTriggerMs = -1L
                lastSkipMs = -1L

                val currentMedia = getMediaData()
                // A non-numeric episode id becomes -1.
                val epId = StringNumberParser.d0(nextEp.getId()) ?: -1
                val epTitle = nextEp.getTitle() ?: context.getString(R.string.unknown_episode)

                mediaData = currentMedia.copy(
                    url = nextEp.generateStreamUrl(
                        currentMedia.url,
                        currentMedia.username,
                        currentMedia.password
                    ),
                    title = epTitle,
                    id = epId,
                    season = nextEp.getSeason(),
                    episodeNum = nextEp.getEpisode_num(),
                    containerExtension = nextEp.getContainer_extension()
                )

                // This runs after mediaData points at the new episode, so it checks the episode
                // that follows it.
                checkNextEpisode()
                settings.save(getMediaData())
                isFirstStart = true

                // A null player counts as a failed switch: the error events fire and finally stops
                // the detector.
                val switchResult = player?.switchMediaItem(getMediaData()) ?: false
                if (switchResult) {
                    // Only a successful switch skips the cleanup, leaving the detector and the
                    // next-episode overlay as they are.
                    handled = true
                    eventData.l(PlaybackState(getMediaData(), emptyList(), null))
                    Coroutines.r(
                        ViewModelScopes.k(this),
                        null,
                        null,
                        MultiJobCoroutine(this, nextEp, null, 3),
                        3
                    )
                } else {
                    seekChannel.g(MessageEvent(R.string.error_invalid_stream_url, null, null, 6))
                    seekChannel.g(FlagEvent(true))
                }
            }
        }
        // Normal paths clear isLoading here; an exception leaves that to finally.
        val state = playerState.d()
        playerState.k(state?.copy(isLoading = false))
    } finally {
        if (!handled) {
            stopCreditsDetector()
            val s = playerState.d()
            playerState.k(s?.copy(isLoading = false, showNextEpisode = false))
        }
    }
}
