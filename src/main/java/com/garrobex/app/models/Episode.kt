/*
 * Builds the series playback URL for one episode from server address and credentials, with episode
 * id and container extension forming the file name.
 */
package com.garrobex.app.models

import androidx.annotation.Keep
import java.net.URLEncoder

@Keep
data class Episode(
    val id: String,
    val episode_num: Int,
    val title: String?,
    val container_extension: String,
    val info: EpisodeInfo? = null,
    val season: Int,
    var series_id: Int = 0,
    var playlistIdentifier: String = ""
) {

    fun generateStreamUrl(serverUrl: String, username: String, password: String): String {
        val cleanedServerUrl = serverUrl.trim().removeSuffix("/")
        // A trimmed address with no http or https scheme gets http prepended.
        val validatedServerUrl = if (!cleanedServerUrl.startsWith("http://") && !cleanedServerUrl.startsWith("https://")) {
            "http://$cleanedServerUrl"
        } else {
            cleanedServerUrl
        }
        // URLEncoder form-encodes spaces as "+", which is swapped for "%20" for a path segment. A
        // literal "+" was already encoded as "%2B", so it is unaffected.
        val encodedUsername = URLEncoder.encode(username, "UTF-8").replace("+", "%20")
        val encodedPassword = URLEncoder.encode(password, "UTF-8").replace("+", "%20")
        val extension = container_extension // ta wartość jest gwarantowana, że jest
        val streamType = "series"

        // For id "12" and extension "mkv", the path ends ".../series/<user>/<password>/12.mkv".
        return "$validatedServerUrl/$streamType/$encodedUsername/$encodedPassword/$id.$extension"
    }
}
