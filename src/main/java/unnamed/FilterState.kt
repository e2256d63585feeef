package unnamed

/** The list order chosen for each content type; DEFAULT is the server's order. */
data class FilterState(
    @JvmField val channelSortOrder: SortOrder = SortOrder.DEFAULT,
    @JvmField val vodSortOrder: SortOrder = SortOrder.DEFAULT,
    @JvmField val seriesSortOrder: SortOrder = SortOrder.DEFAULT,
)
