/*
 * Handles back presses on the main activity's pager. Off page 0 it returns to page 0. On page 0 in
 * TV mode it first pulls focus from the content lists to the first tab. Otherwise a first press
 * shows a toast and stores the time in activity.lastBackupTime, and a press within
 * activity.retryDelayMs opens an exit confirmation dialog. Navigation steps reset lastBackupTime
 * to 0, so the next press on page 0 starts a new two-press sequence.
 */
package com.garrobex.app.activities

import android.content.DialogInterface
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.garrobex.app.R
import unnamed.AppLogger
import unnamed.DialogClickListener3
import unnamed.Toaster

class BackPressCallback(private val activity: MainActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Read once so the window check and the stored timestamp use the same instant.
        val nowMs = System.currentTimeMillis()
        if ((activity.binding.pending as ViewPager2).currentItem == 0) {
            val currentFrag = activity.getCurrentFragment()
            val contentRv = currentFrag?.view?.findViewById<RecyclerView>(R.id.contentRecyclerView)
            val subRv = currentFrag?.view?.findViewById<RecyclerView>(R.id.subcategoryRecyclerView)
            // In TV mode, back from a list moves focus to the first tab instead of exiting
            val inList = activity.isTvMode() &&((contentRv?.hasFocus() == true) || (subRv?.hasFocus() == true))
            if (inList) {
                (activity.binding.lock as TabLayout).requestFocus()
                (activity.binding.lock as TabLayout).getTabAt(0)?.customView?.requestFocus()
                // Moving focus counts as handling the press, so the double-press sequence
                // restarts.
                activity.lastBackupTime = 0L
                return
            }
            // If retryDelayMs were 2000 and a press stored 10000, a press at 11500 gives 1500 and
            // opens the dialog, while one at 12500 gives 2500 and only repeats the toast.
            if (nowMs - activity.lastBackupTime < activity.retryDelayMs) {
                val dialog = AlertDialog.Builder(activity, R.style.DarkAlertDialogTheme)
                    .setTitle(activity.getString(R.string.exit_confirmation_title))
                    .setMessage(activity.getString(R.string.exit_confirmation_message))
                    .setPositiveButton(activity.getString(R.string.yes), DialogClickListener3(4, activity))
                    .setNegativeButton(activity.getString(R.string.no), null)
                    .create()
                // Buttons are fetched after show() because AlertDialog creates its button views
                // only when shown.
                dialog.show()
                if (activity.isTvMode()) {
                    val posButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    val negButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    // Focusable buttons with a focus selector let a D-pad user see and move
                    // between the choices.
                    posButton?.isFocusable = true
                    negButton?.isFocusable = true
                    try {
                        posButton?.setBackgroundResource(R.drawable.button_focus_selector)
                        negButton?.setBackgroundResource(R.drawable.button_focus_selector)
                    } catch (e: Exception) {
                        AppLogger.error("Error setting TV background for exit dialog buttons.", e)
                    }
                    // Focus starts on the negative button so an extra select press does not
                    // confirm exit.
                    negButton?.requestFocus()
                }
                return
            }
            // The toast prompts the second press, and this press becomes the start of the window.
            Toaster.showToast(activity, R.string.press_back_again_to_exit, activity, Toast.LENGTH_SHORT)
            activity.lastBackupTime = nowMs
            return
        }
        (activity.binding.pending as ViewPager2).currentItem = 0
        if (activity.isTvMode()) {
            (activity.binding.lock as TabLayout).requestFocus()
            (activity.binding.lock as TabLayout).getTabAt(0)?.customView?.requestFocus()
        }
        activity.lastBackupTime = 0L
    }
}
