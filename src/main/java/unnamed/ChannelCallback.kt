package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.R
import com.garrobex.app.models.Channel

/**
 * Favourite answer for a channel's options (ClickHandler kind 0, programmes already read): lists
 * add/remove favourite, and with programmes the guide and, with an archive, catch-up, in a dialog.
 */
class ChannelCallback(
    private val context: Context,
    private val options: ArrayList<String>,
    private val hasItems: Boolean,
    private val hasArchive: Boolean,
    private val channel: Channel,
    private val adapter: ChannelAdapter,
    private val epg: List<*>?,
) : (Boolean) -> Unit {
    override fun invoke(isFavorite: Boolean) {
        val favoriteOption = context.getString(if (isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites)
        options.add(favoriteOption)
        if (hasItems) {
            options.add(context.getString(R.string.show_epg))
            if (hasArchive) options.add(context.getString(R.string.watch_archive))
        }
        AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
            .setTitle(channel.name)
            .setItems(options.toTypedArray(), ChannelOptionsListener(options, favoriteOption, isFavorite, adapter, channel, context, epg))
            .show()
    }
}
