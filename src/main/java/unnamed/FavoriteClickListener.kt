package unnamed

import android.view.View
import com.garrobex.app.models.Favorite

/** A tap on a favourite's row ([kind] 0 channel row, 1 poster row) hands it to the list's click handler. */
class FavoriteClickListener(private val adapter: ChannelAdapter2, private val favorite: Favorite, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.clickHandler.invoke(favorite)
    }
}
