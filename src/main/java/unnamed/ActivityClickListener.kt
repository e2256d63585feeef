package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.garrobex.app.R
import com.garrobex.app.activities.SpeedTestActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Click listeners of the activities, by kind; kind 13 is the speed test's start button. */
class ActivityClickListener(private val activity: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            else -> startSpeedTest(activity as SpeedTestActivity)
        }
    }

    /**
     * A test already running is left alone. The button stays disabled and the progress bar shown
     * until SpeedTestTask reports the end (ErrorUpdate with type 1).
     */
    private fun startSpeedTest(activity: SpeedTestActivity) {
        if (activity.speedTestJob?.isActive == true) return
        val binding = activity.binding
        binding.startTestButton.isEnabled = false
        binding.speedTestProgressBar.visibility = View.VISIBLE
        val testing = activity.getString(R.string.testing_speed)
        binding.downloadResultTextView.text = activity.getString(R.string.test_status_format, activity.getString(R.string.download_label), testing)
        binding.uploadResultTextView.text = activity.getString(R.string.test_status_format, activity.getString(R.string.upload_label), testing)
        activity.speedTestJob = activity.lifecycleScope.launch(Dispatchers.IO) { SpeedTestTask.speedTest(activity, this) }
    }
}
