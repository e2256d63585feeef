package unnamed

import androidx.media3.common.Tracks
import com.garrobex.app.activities.PlayerActivity
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 * What the player's settings dialogs (SettingsOptionListener, AudioTrackClickListener and the
 * listeners they open) work on: the player screen, its dialog callbacks, the player and the MMKV
 * store where the per-stream choices are kept.
 */
class PlayerUiState(
    @JvmField val activity: PlayerActivity,
    @JvmField val callbacks: PlayerDialogCallbacks,
    @JvmField val manager: PlayerManager,
    @JvmField val store: MMKV,
) {
    companion object {
        /**
         * The dialog label of a track: its label, else its language's name, else "<kind> <n>"
         * (counting from 1); null for a group without tracks.
         */
        @JvmStatic
        fun describeTrack(group: Tracks.Group, index: Int, kind: String): String? {
            if (group.length == 0) return null
            val format = group.getTrackFormat(0)
            val language = format.language?.takeIf { it.isNotBlank() && it != "und" }
                ?.let { Locale.forLanguageTag(it).getDisplayLanguage(Locale.getDefault()) }
            return format.label?.takeIf { it.isNotBlank() } ?: language ?: "$kind ${index + 1}"
        }
    }
}
