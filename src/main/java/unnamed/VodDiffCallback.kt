package unnamed

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.garrobex.app.models.Category
import com.garrobex.app.models.Channel
import com.garrobex.app.models.Series
import com.garrobex.app.models.VodStream

/**
 * The list adapters' item comparison; [kind] names the item type: 0 channels, 6 series, 7
 * categories, 8 movies. Items are the same when their ids match and unchanged when equal.
 */
class VodDiffCallback<T : Any>(private val kind: Int) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = when (kind) {
        0 -> (oldItem as Channel).stream_id == (newItem as Channel).stream_id
        6 -> (oldItem as Series).series_id == (newItem as Series).series_id
        7 -> (oldItem as Category).categoryId == (newItem as Category).categoryId
        8 -> (oldItem as VodStream).stream_id == (newItem as VodStream).stream_id
        else -> oldItem == newItem
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
