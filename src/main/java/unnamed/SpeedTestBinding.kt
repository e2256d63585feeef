/*
 * Holds the activity_speed_test views as fields for the speed test screen's code to update.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The views of activity_speed_test; the root RelativeLayout is also rootLayout. */
class SpeedTestBinding(
    private val rootView: RelativeLayout,
    @JvmField val adContainer: FrameLayout,
    @JvmField val downloadResultTextView: TextView,
    @JvmField val generalPingResultTextView: TextView,
    @JvmField val jitterResultTextView: TextView,
    @JvmField val rootLayout: RelativeLayout,
    @JvmField val pingResultTextView: TextView,
    @JvmField val serverAddressTextView: TextView,
    @JvmField val speedTestProgressBar: ProgressBar,
    @JvmField val startTestButton: MaterialButton,
    @JvmField val uploadResultTextView: TextView
) : ViewBinding {
    /**
     * Returns the private first constructor argument; rootLayout refers to the same view only when
     * the same layout is passed for both.
     */
    override fun getRoot(): View = rootView
}
