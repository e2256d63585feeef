/*
 * Inflates fragment_content and wraps its root LinearLayout and its two list views in one binding,
 * so a fragment reaches the views as fields; inflate is the entry point that builds it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.garrobex.app.R
import com.garrobex.app.views.FocusTrappedRecyclerView

/** The views of fragment_content: the category strip and the item list of a content tab. */
class FragmentContentBinding(
    private val rootView: LinearLayout,
    @JvmField val subcategoryList: FocusTrappedRecyclerView,
    @JvmField val contentList: FocusTrappedRecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentContentBinding {
            // attachToRoot is false, so the view is not added to container here; container only
            // supplies layout params and may be null. The cast throws if the layout's root is not
            // a LinearLayout.
            val root = inflater.inflate(R.layout.fragment_content, container, false) as LinearLayout
            // A missing id makes findViewById return null, which fails the constructor's non-null
            // parameter check at once.
            return FragmentContentBinding(root, root.findViewById(R.id.subcategoryRecyclerView), root.findViewById(R.id.contentRecyclerView))
        }
    }
}
