package com.garrobex.app.models

import com.google.gson.annotations.SerializedName
import java.net.URLEncoder

/**
 * A live channel of the Xtream API, stored in the channels table; the property names are the
 * table's column names. playlistIdentifier and added_at are filled when the channel is saved.
 */
data class Channel(
    @SerializedName("stream_id") val stream_id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("stream_icon") val stream_icon: String?,
    @SerializedName("epg_channel_id") val epg_channel_id: String?,
    @SerializedName("category_id") val category_id: String,
    @SerializedName("stream_type") val stream_type: String,
    val url: String?,
    val insertionOrder: Int,
    @SerializedName("tv_archive") val tv_archive: Int,
    @SerializedName("tv_archive_duration") val tv_archive_duration: String?,
    var playlistIdentifier: String = "",
    var added_at: Long = 0
) {

    fun generateStreamUrl(serverUrl: String, username: String, password: String): String {
        // An M3U entry keeps its own address (url); an Xtream one is built from the account.
        url?.takeIf { it.isNotBlank() }?.let { return it }
        // Same rules as Episode.generateStreamUrl: trimmed, one trailing slash removed, http
        // assumed when no scheme is given, credentials encoded.
        val cleanedServerUrl = serverUrl.trim().removeSuffix("/")
        val validatedServerUrl = if (!cleanedServerUrl.startsWith("http://") && !cleanedServerUrl.startsWith("https://")) {
            "http://$cleanedServerUrl"
        } else {
            cleanedServerUrl
        }
        val encodedUsername = URLEncoder.encode(username, "UTF-8").replace("+", "%20")
        val encodedPassword = URLEncoder.encode(password, "UTF-8").replace("+", "%20")
        // Live streams always end in ".ts".
        return "$validatedServerUrl/live/$encodedUsername/$encodedPassword/$stream_id.ts"
    }
}
