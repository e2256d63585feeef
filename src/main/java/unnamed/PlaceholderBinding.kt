package unnamed

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of item_recently_watched_placeholder: the message shown when a list is empty. */
class PlaceholderBinding(kind: Int, private val rootView: ConstraintLayout, @JvmField val text: TextView) : ViewBinding {
    override fun getRoot(): View = rootView
}
