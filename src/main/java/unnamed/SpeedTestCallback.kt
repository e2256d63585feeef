package unnamed

import com.garrobex.app.R
import com.garrobex.app.activities.SpeedTestActivity
import java.util.Locale

/**
 * Shows the rate of the running transfer in the download (kind 0) or upload (kind 1) row as it is
 * measured; TransferMeasurement calls it off the main thread.
 */
class SpeedTestCallback(private val activity: SpeedTestActivity, private val kind: Int) : (Double) -> Unit {
    override fun invoke(mbps: Double) {
        activity.runOnUiThread {
            val label = activity.getString(if (kind == 0) R.string.download_label else R.string.upload_label)
            val row = if (kind == 0) activity.binding.downloadResultTextView else activity.binding.uploadResultTextView
            row.text = activity.getString(R.string.test_status_format, label, String.format(Locale.US, activity.getString(R.string.speed_mbps), mbps))
        }
    }
}
