/*
 * Waits for the list's layout, then makes its first row's title text pulse between full and 20%
 * opacity without end. The animator is kept on the activity so that a later run cancels the
 * previous one.
 */
package com.garrobex.app.activities

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ListView
import android.widget.TextView
import com.garrobex.app.R

class RemoveAdsTextPulseListener(
    private val activity: MainActivity,
    private val listView: ListView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (activity.isFinishing || activity.isDestroyed) {
            listView.viewTreeObserver.let {
                if (it.isAlive) it.removeOnGlobalLayoutListener(this)
            }
            return
        }
        // While the first row or its text is missing, the listener stays attached and retries on
        // the next layout pass.
        val firstChild = listView.getChildAt(0) ?: return
        val textTitle = firstChild.findViewById<TextView>(R.id.title)
            ?: MainActivity.Companion.findTextView(firstChild)
            ?: return
        // The listener is detached once the text is found, so the animation starts only once.
        listView.viewTreeObserver.let {
            if (it.isAlive) it.removeOnGlobalLayoutListener(this)
        }
        activity.secondaryPulseAnimator?.cancel()
        val anim = ObjectAnimator.ofFloat(textTitle, View.ALPHA, 1f, 0.2f).apply {
            // With REVERSE mode, 450 ms each way gives a 900 ms fade-out-and-back cycle.
            duration = 450L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
        }
        anim.start()
        activity.secondaryPulseAnimator = anim
    }
}
