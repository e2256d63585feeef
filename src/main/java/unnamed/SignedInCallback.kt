package unnamed

/**
 * Runs once the anonymous sign-in of [SkipTimeFetcher.runWhenSignedIn] has an answer: when signed
 * in, adds the skip position [skipTimeMs] as one vote to the episode's community skip time (the
 * document of buildSearchKey in skipTimes: vote_count and the running avg_skip_time_ms), in one
 * transaction so concurrent votes are not lost; a saved vote is logged (PlaylistDatabaseQuery kind 20).
 * Without a sign-in nothing is sent.
 */
class SignedInCallback(
    val fetcher: SkipTimeFetcher,
    val movieTitle: String,
    val showId: Int,
    val episodeId: Int,
    val skipTimeMs: Long
) : (Boolean) -> Unit {

    override fun invoke(signedIn: Boolean) {
        if (!signedIn) {
            AppLogger.warn("Skip time not reported: anonymous sign-in failed")
            return
        }
        val searchKey = SkipTimeFetcher.buildSearchKey(showId, episodeId, movieTitle)
        val document = fetcher.skipTimes.document(searchKey)
        fetcher.firestore.runTransaction<Void?> { transaction ->
            val snapshot = transaction.get(document)
            val votes = snapshot.getLong("vote_count") ?: 0L
            val average = snapshot.getLong("avg_skip_time_ms") ?: 0L
            transaction.set(document, mapOf("vote_count" to votes + 1, "avg_skip_time_ms" to (average * votes + skipTimeMs) / (votes + 1)))
            null
        }.addOnSuccessListener { written -> PlaylistDatabaseQuery(searchKey, 20).invoke(written) }
            .addOnFailureListener { e -> AppLogger.warn("Skip time not reported", e) }
    }
}
