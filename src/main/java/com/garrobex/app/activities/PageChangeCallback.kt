/*
 * Logs each selected page position. In TV mode it moves focus to the matching tab's custom view,
 * so D-pad focus follows the pager. It does nothing more when the tab has no custom view.
 */
package com.garrobex.app.activities

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayout
import unnamed.AppLogger

class PageChangeCallback(private val activity: MainActivity) : OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        AppLogger.debug("Wybrano stronę %d", position)
        if (activity.isTvMode()) {
            val tabView = (activity.binding.lock as TabLayout).getTabAt(position)?.customView
            if (tabView != null) {
                tabView.requestFocus()
                return
            }
        }
    }
}
