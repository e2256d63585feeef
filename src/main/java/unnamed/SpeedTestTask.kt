/*
 * Runs a download test and then an upload test in order, each with its own SpeedTestCallback, and
 * posts each result to the activity on the main dispatcher; non-cancellation failures are logged
 * and reported as ErrorUpdate type 0.
 */
package unnamed

import com.garrobex.app.activities.SpeedTestActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object SpeedTestTask {
    /**
     * Speedtest task to execute sequentialy Download/Upload tests.
     *
     * @param activity Activity with UIs
     * @param scope coroutine for suspending and switching context
     */
    suspend fun speedTest(activity: SpeedTestActivity, scope: CoroutineScope) {
        try {
            val downloadResult = SpeedTester.runDownloadTest(SpeedTestCallback(activity, 0))
            // Checked after each test so a cancelled scope stops before the result is posted or
            // the upload begins.
            scope.ensureActive()
            withContext(Dispatchers.Main) { activity.ProgressUpdate(downloadResult, type = 0) }

            val uploadResult = SpeedTester.runUploadTest(SpeedTestCallback(activity, 1))
            scope.ensureActive()
            withContext(Dispatchers.Main) { activity.ProgressUpdate(uploadResult, type = 1) }
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates rather than being logged as a test failure.
            throw e
        } catch (e: Exception) {
            AppLogger.error("Error during Download/Upload speed test execution", e)
            withContext(Dispatchers.Main) { activity.ErrorUpdate(type = 0) }
        } finally {
            // Runs after success and after a logged failure alike, so ErrorUpdate type 1 follows
            // either path.
            withContext(Dispatchers.Main) { activity.ErrorUpdate(type = 1) }
        }
    }
}
