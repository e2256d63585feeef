package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.R

/**
 * A long press on a row of the channel list ([kind] 1: a channel row, 0: a poster row) opens the
 * channel's options: add to or remove from favourites, and for channels with an EPG id the
 * programme guide and, with an archive, its catch-up list. The favourite state and the programmes
 * are read first.
 */
class ChannelLongClickListener(
    private val kind: Int,
    private val holder: RecyclerView.ViewHolder,
    private val adapter: ChannelAdapter,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return false
        val channel = adapter.peek(position) ?: return false
        val context = v.context
        val favorite = adapter.toFavorite(channel)
        adapter.settings.checkFavorite(favorite.id) { isFavorite ->
            val epgId = channel.epg_channel_id
            val show = { epg: List<com.garrobex.app.models.EpgEntry>? ->
                val favoriteOption = context.getString(if (isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites)
                val options = arrayListOf(favoriteOption)
                if (epg != null) {
                    options.add(context.getString(R.string.show_epg))
                    if (channel.tv_archive == 1) options.add(context.getString(R.string.watch_archive))
                }
                AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
                    .setTitle(channel.name)
                    .setItems(options.toTypedArray(), ChannelOptionsListener(options, favoriteOption, isFavorite, adapter, channel, context, epg))
                    .show()
            }
            if (epgId.isNullOrBlank()) show(null) else adapter.settings.loadEpgForChannel(epgId) { show(it) }
        }
        return true
    }
}
