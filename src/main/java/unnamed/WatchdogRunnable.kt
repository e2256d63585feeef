package unnamed

import android.app.Dialog
import android.widget.TextView

/**
 * Gives an info dialog 8 s for its description: when none has arrived by then and the dialog is
 * still open, the fallback text is shown. Interrupting the thread (the answer came, or the dialog
 * closed) ends it early.
 */
class WatchdogRunnable(
    private val item: Any,
    private val state: FavoriteState,
    private val textView: TextView,
    private val dialog: Dialog,
    private val fallback: () -> String,
) : Runnable {
    override fun run() {
        try {
            Thread.sleep(8000L)
        } catch (e: InterruptedException) {
            return
        }
        textView.post {
            if (!state.done && dialog.isShowing) {
                state.done = true
                AppLogger.debug("Info description timed out for %s; showing fallback.", item)
                textView.text = fallback()
            }
        }
    }
}
