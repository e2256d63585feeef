package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One page of a TMDB search: the totals, the page number and the untyped result items.
 */
data class TmdbSearchResponse<T>(
    @SerializedName("total_pages") val totalPages: Int,
    @SerializedName("total_results") val totalResults: Int,
    @SerializedName("page") val page: Int = 0,
    @SerializedName("results") val results: List<T>? = null
) {
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString(): String =
        "TmdbSearchResponse(page=$page, results=$results, totalPages=$totalPages, totalResults=$totalResults)"
}
