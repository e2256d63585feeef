package unnamed

import com.garrobex.app.activities.PlayerActivity

/**
 * What the player's settings dialogs (SettingsOptionListener and the click listeners it opens)
 * report back to the player screen; PlayerActivity.dialogCallbacks.
 */
interface PlayerDialogCallbacks {
    /** The player screen the dialogs belong to. */
    val host: PlayerActivity

    /** Resize mode row chosen: 0 fit, 1 zoom, 2 fill. */
    fun onResizeModeSelected(mode: Int)

    /** Decoding mode chosen for the playing stream: auto, hardware_only, prefer_hardware or software. */
    fun onDecodingModeSelected(mode: String)
}
