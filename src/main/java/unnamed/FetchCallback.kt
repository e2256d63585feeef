package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.R

/**
 * The favourite state of an info dialog's item: kept in [state] and shown on the favourite button
 * ([kind] 0: the series dialog's neutral button, 1: the movie dialog's negative button).
 */
class FetchCallback(
    private val dialog: AlertDialog,
    private val context: Context,
    private val state: FavoriteState,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(isFavorite: Boolean) {
        state.isFavorite = isFavorite
        val button = dialog.getButton(if (kind == 0) DialogInterface.BUTTON_NEUTRAL else DialogInterface.BUTTON_NEGATIVE)
        button?.text = context.getString(if (isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites)
    }
}
