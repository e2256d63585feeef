package unnamed

import com.garrobex.app.models.Playlist
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps List<Playlist> as a runtime type, which erasure would otherwise drop.
 */
class PlaylistListTypeToken : TypeToken<List<Playlist>>()
