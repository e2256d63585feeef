package unnamed

import android.net.Uri

/**
 * Checks a stream URL before it is handed to the player: blank text, or text without a scheme or
 * host, gives null. Repeated slashes in the path are collapsed to one (the "://" after the scheme
 * stays), e.g. "http://h:80//live//u/p/1.ts" becomes "http://h:80/live/u/p/1.ts".
 */
object StreamUrls {
    @JvmStatic
    fun normalize(url: String?): String? {
        val trimmed = url?.trim().orEmpty()
        if (trimmed.isEmpty()) return null
        val uri = Uri.parse(trimmed)
        if (uri.scheme.isNullOrEmpty() || uri.host.isNullOrEmpty()) return null
        return PlayerManager.DOUBLE_SLASH_PATTERN.replace(trimmed, "/")
    }
}
