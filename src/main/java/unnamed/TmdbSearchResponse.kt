package unnamed

/**
 * T appears in no property; only the two totals are held.
 */
data class TmdbSearchResponse<T>(
    @x94("total_pages") val totalPages: Int,
    @x94("total_results") val totalResults: Int
) {
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String =
        "TmdbSearchResponse(page=0, results=null, totalPages=$totalPages, totalResults=$totalResults)"
}
