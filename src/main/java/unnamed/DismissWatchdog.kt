package unnamed

import android.content.DialogInterface

/** Closing an info dialog settles its state and stops its watchdog thread. */
class DismissWatchdog(
    private val item: Any,
    private val state: FavoriteState,
    private val thread: Thread,
    private val kind: Int,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        state.done = true
        thread.interrupt()
    }
}
