package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.garrobex.app.R
import com.google.android.material.tabs.TabLayout

/**
 * The views of activity_main. The field names are the slots of `ComponentHolder` kind 0, the
 * shape MainActivity's callers read: `store` the banner container, `listeners` the sync status
 * row with its text (`metadata`) and progress bar (`headerParsers`), `state` the loading overlay,
 * `worker` the content area, `lock` the tabs, `cache` the toolbar, `pending` the pager.
 */
class MainBinding(
    @JvmField val owner: ConstraintLayout,
    @JvmField val store: FrameLayout,
    @JvmField val listeners: LinearLayout,
    @JvmField val state: LinearLayout,
    @JvmField val metadata: TextView,
    @JvmField val worker: ConstraintLayout,
    @JvmField val headerParsers: ProgressBar,
    @JvmField val lock: TabLayout,
    @JvmField val cache: Toolbar,
    @JvmField val pending: ViewPager2,
) : ViewBinding {
    override fun getRoot(): View = owner

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false) as ConstraintLayout
            return MainBinding(
                root,
                root.findViewById(R.id.adContainer),
                root.findViewById(R.id.syncStatusLayout),
                root.findViewById(R.id.loadingLayout),
                root.findViewById(R.id.syncStatusText),
                root.findViewById(R.id.contentContainer),
                root.findViewById(R.id.syncProgressBar),
                root.findViewById(R.id.tabLayout),
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.viewPager),
            )
        }
    }
}
