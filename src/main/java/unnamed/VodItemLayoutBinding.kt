/*
 * Builds the row's views by inflating item_vod and finding its poster, title and watched views by
 * id, and returns the inflated ConstraintLayout as the binding's root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.garrobex.app.R

/** The views of item_vod, the poster row of the movie, series and non-live channel lists. */
class VodItemLayoutBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val poster: ImageView,
    @JvmField val title: TextView,
    @JvmField val watched: ImageView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): VodItemLayoutBinding {
            // Inflated with attachToRoot false: the parent only supplies layout params, and the
            // RecyclerView attaches the row itself when it shows the holder.
            val root = inflater.inflate(R.layout.item_vod, parent, false) as ConstraintLayout
            return VodItemLayoutBinding(root, root.findViewById(R.id.poster), root.findViewById(R.id.title), root.findViewById(R.id.watched))
        }
    }
}
