package unnamed

import android.view.View
import com.garrobex.app.models.Favorite

/** A long press on a favourite's row ([kind] 0 channel row, 1 poster row) opens its menu. */
class FavoriteLongClickListener(private val adapter: ChannelAdapter2, private val favorite: Favorite, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        ChannelAdapter2.showFavoriteMenu(adapter, favorite, v)
        return true
    }
}
