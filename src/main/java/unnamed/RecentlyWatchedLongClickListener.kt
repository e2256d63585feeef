package unnamed

import android.view.View
import android.widget.PopupMenu
import com.garrobex.app.R
import com.garrobex.app.models.RecentlyWatchedItem

/**
 * A long press on a recently watched row opens its menu, once its favourite state is known: add to
 * or remove from favourites, remove from recently watched, and for a channel with programmes the
 * guide and, with an archive, its catch-up list; for a movie or series its info.
 */
class RecentlyWatchedLongClickListener(
    private val holder: RecentlyWatchedViewModel,
    private val item: RecentlyWatchedItem,
    private val tvMode: Boolean,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val context = v.context
        val adapter = holder.channelAdapter
        holder.contentViewModel.checkFavorite(item.type + "_" + item.streamId) { isFavorite ->
            val popup = PopupMenu(context, v)
            val favoriteLabel = context.getString(if (isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites)
            popup.menu.add(favoriteLabel)
            popup.menu.add(context.getString(R.string.confirm_remove_from_recently_watched_title))
            if (item.type == "live") {
                val entries = item.epgChannelId?.takeIf { it.isNotBlank() }?.let { holder.epgByChannel[it] }
                    ?.filterNot { it.title.contains("off air", true) }
                if (!entries.isNullOrEmpty()) {
                    popup.menu.add(context.getString(R.string.show_epg))
                    if (item.tv_archive == 1) popup.menu.add(context.getString(R.string.watch_archive))
                }
            } else {
                popup.menu.add(context.getString(R.string.channel_dialog_title))
            }
            popup.setOnMenuItemClickListener(RecentlyWatchedMenuListener(favoriteLabel, holder, item, isFavorite, context, tvMode))
            adapter.popupMenu?.dismiss()
            adapter.popupMenu = popup
            popup.setOnDismissListener(MenuDismissListener(adapter, popup, 1))
            popup.show()
        }
        return true
    }
}
