/*
 * Persists the playlist list and the selected playlist as Gson JSON strings under two fixed keys
 * in one MMKV instance. Reads return an empty list or null when the key is missing, the string is
 * blank, deserialization yields null or anything throws, and each of these cases is logged. Writes
 * catch and log exceptions instead of throwing. syncServerUrls ties the two together: it reads the
 * list, rewrites matching URL prefixes, saves the list, then stores the selection again, looked up
 * by name in the rewritten list.
 */
package unnamed

import com.garrobex.app.models.Playlist
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type

class PlaylistStorage {

    /**
     * Every access goes through ?., so a null instance makes reads behave like a missing key and
     * makes writes do nothing.
     */
    val mmkv: MMKV?
    val gson = Gson()
    
    init {
        // MMKV must already be initialized for the process before this instance is opened.
        mmkv = MMKV.mmkvWithID("GarroBexPrefs_v1_plain_mmkv")
    }


    fun readPlaylists(): List<Playlist> {
        var jsonString: String? = null
        try {
            // The null default makes a missing key show up as null and take the not-found branch
            // below.
            jsonString = mmkv?.decodeString("playlists_plain_v2", null)
        } catch (e: Exception) {
            AppLogger.logger.error("Błąd odczytu klucza playlist z MMKV",e)
        }

        return if (jsonString != null) {
            try {
                // Gson needs the full generic type to build a List<Playlist> rather than a list of
                // untyped maps.
                val type: Type = PlaylistListTypeToken().type
                if (!jsonString.isBlank()) {
                    // fromJson returns null for input such as the literal JSON null, which is
                    // mapped to an empty list here.
                    gson.fromJson<List<Playlist>>(jsonString, type)
                        ?: run {
                            AppLogger.logger.warn("Deserializacja JSON playlist (MMKV) zwróciła null.")
                            emptyList()
                        }
                } else {
                    AppLogger.logger.warn("Odczytano pusty JSON dla playlist (MMKV).")
                    emptyList()
                }
            } catch (e: Exception) {
                AppLogger.logger.error("Błąd deserializacji playlist (MMKV)",e)
                emptyList()
            }
        } else {
            AppLogger.logger.info("Nie znaleziono klucza playlist '%s' w MMKV.", "playlists_plain_v2")
            emptyList()
        }

    }

    fun readSelectedPlaylist(): Playlist? {
        var jsonString: String? = null
        try {
            jsonString = mmkv?.decodeString("selected_playlist_plain_v2", null)
        } catch (e: Exception) {
            AppLogger.logger.error("Błąd odczytu klucza wybranej playlisty z MMKV", e)
        }

        return if (jsonString != null) {
            try {
                if (!jsonString.isBlank()) {
                    // Unlike the list reader, a null result here is returned without a warning.
                    gson.fromJson<Playlist>(jsonString, Playlist::class.java)
                } else {
                    AppLogger.logger.warn("Odczytano pusty JSON dla wybranej playlisty (MMKV).")
                    null
                }
            } catch (e: Exception) {
                AppLogger.logger.error("Błąd deserializacji wybranej playlisty (MMKV)", e)
                null
            }
        } else {
            AppLogger.logger.info("Nie znaleziono klucza wybranej playlisty '%s' w MMKV.", "selected_playlist_plain_v2")
            null
        }
    }

    fun savePlaylists(playlists: ArrayList<Playlist>) {
        try {
            val playlistsJson = gson.toJson(playlists)
            // Overwrites the whole stored list; callers must pass the complete set of playlists.
            mmkv?.encode("playlists_plain_v2", playlistsJson)
            AppLogger.logger.info("Zapisano playlisty (%d).", playlists.size)
        } catch (e: Exception) {
            AppLogger.logger.error("Błąd zapisu playlist do MMKV",e)
        }
    }

    fun saveSelectedPlaylist( playlist: Playlist?) {
        try {
            if (playlist == null) {
                // Removing the key makes a later read log "not found" and return null.
                mmkv?.removeValueForKey("selected_playlist_plain_v2")
                AppLogger.logger.info("Usunięto wybraną playlistę z MMKV.")
            } else {
                val selectedPlaylistJson = gson.toJson(playlist)
                mmkv?.encode("selected_playlist_plain_v2", selectedPlaylistJson)
                AppLogger.logger.info("Zapisano wybraną playlistę w MMKV: %s", playlist.name)
            }
        } catch (e: Exception) {
            AppLogger.logger.error("Błąd zapisu wybranej playlisty do MMKV", e)
        }
    }

    
    // Replaces matching server URL prefixes and re-saves the playlists and the selection
    fun syncServerUrls(mac: Map<String, String>) {
        // Also returns early when the stored list could not be read, since read failures come back
        // as an empty list.
        val list = readPlaylists()
        if (list.isEmpty()) {
            return
        }
        val changed = ArrayList<Playlist>(list.size)
        var modifiedAny = false
        for (pl in list) {
            var url = pl.serverUrl
            var modifiedPl = false
            // Entries are tried in map iteration order against the already rewritten URL, so with
            // a→b then b→c, "a/x" ends as "c/x".
            for ((key, value) in mac) {
                if (url.startsWith(key, false)) {
                    // Because startsWith matched, the first occurrence is at index 0, so only the
                    // prefix is replaced.
                    url = url.replaceFirst(key, value, false)
                    modifiedAny = true
                    modifiedPl = true
                }
            }
            // Unchanged playlists are kept as the same instances.
            changed.add(if (modifiedPl) pl.copy(serverUrl = url) else pl)
        }
        // When no prefix matched, nothing is written.
        if (modifiedAny) {
            savePlaylists(changed)
            val selected = readSelectedPlaylist()
            if (selected != null) {
                // Matching is by name and takes the first hit; if no rewritten playlist has that
                // name, null is saved and the stored selection is removed.
                val updatedSelected = changed.firstOrNull { it.name == selected.name }
                saveSelectedPlaylist(updatedSelected)
            }
        }

    }
}
