package unnamed

/** A row of the episode list (EpisodeAdapter): a season header or one of its episodes. */
sealed interface ListEntry
