package unnamed

import com.garrobex.app.activities.PlayerActivity
import com.garrobex.app.activities.PlayerActivityVlc

/**
 * Picks the player activity for the MMKV `selected_player` value: "vlc" the libVLC player, any
 * other value the Media3 player (PlayerActivity). The VLC player is PlayerActivityVlc.
 */
object VlcSupportGate {
    @JvmStatic
    fun decide(playerKey: String): PlayerRouteDecision {
        val activity: Class<*> = if (playerKey == "vlc") PlayerActivityVlc::class.java else PlayerActivity::class.java
        return PlayerRouteDecision(activity, false, false)
    }
}
