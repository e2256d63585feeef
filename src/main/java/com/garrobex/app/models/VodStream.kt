package com.garrobex.app.models

import com.google.gson.annotations.SerializedName
import java.net.URLEncoder

/**
 * A movie of the Xtream API, stored in the vod_streams table; the property names are the table's
 * column names. playlistIdentifier, added_at and insertionOrder are filled when the movie is saved.
 */
data class VodStream(
    @SerializedName("stream_id") val stream_id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("stream_icon") val stream_icon: String?,
    @SerializedName("category_id") val category_id: String?,
    @SerializedName("container_extension") val container_extension: String?,
    @SerializedName("duration") val duration: String?,
    var playlistIdentifier: String = "",
    var added_at: Long = 0,
    var insertionOrder: Int = 0,
    val url: String? = null
) {

    fun generateStreamUrl(serverUrl: String, username: String, password: String): String {
        // An M3U entry keeps its own address (url); an Xtream one is built from the account.
        url?.takeIf { it.isNotBlank() }?.let { return it }
        // Same rules as Episode.generateStreamUrl, with the movie path and the container extension.
        val cleanedServerUrl = serverUrl.trim().removeSuffix("/")
        val validatedServerUrl = if (!cleanedServerUrl.startsWith("http://") && !cleanedServerUrl.startsWith("https://")) {
            "http://$cleanedServerUrl"
        } else {
            cleanedServerUrl
        }
        val encodedUsername = URLEncoder.encode(username, "UTF-8").replace("+", "%20")
        val encodedPassword = URLEncoder.encode(password, "UTF-8").replace("+", "%20")
        val extensionSuffix = container_extension?.takeIf { it.isNotBlank() }?.let { ".$it" } ?: ""
        return "$validatedServerUrl/movie/$encodedUsername/$encodedPassword/$stream_id$extensionSuffix"
    }
}
