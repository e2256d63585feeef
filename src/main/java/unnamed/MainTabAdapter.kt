package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrobex.app.fragments.LiveFragment
import com.garrobex.app.fragments.SeriesFragment
import com.garrobex.app.fragments.VodFragment
import com.garrobex.app.models.MainTab

/**
 * The pages of the main screen, one fragment per tab in [tabs] order. Item ids are the tabs'
 * stable ids, so a moved tab keeps its fragment.
 */
class MainTabAdapter(
    private val activity: FragmentActivity,
    @JvmField var tabs: List<MainTab>,
    private val serverUrl: String,
    private val username: String,
    private val password: String,
    private val isGridView: Boolean,
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long = tabs[position].stableId

    override fun containsItem(itemId: Long): Boolean = tabs.any { it.stableId == itemId }

    override fun createFragment(position: Int): Fragment {
        val fragment = when (tabs[position]) {
            MainTab.LIVE -> LiveFragment()
            MainTab.VOD -> VodFragment()
            MainTab.SERIES -> SeriesFragment()
            // These two tabs are built in their own work and are made by class name, so the main
            // screen builds and runs without them.
            MainTab.RECENT -> instantiate("com.garrobex.app.fragments.RecentlyWatchedFragment")
            MainTab.FAVS -> instantiate("com.garrobex.app.fragments.FavoritesFragment")
        }
        fragment.arguments = Bundle().apply {
            putBoolean("isGridView", isGridView)
            putString("serverUrl", serverUrl)
            putString("username", username)
            putString("password", password)
        }
        return fragment
    }

    private fun instantiate(className: String): Fragment =
        activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, className)
}
