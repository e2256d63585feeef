/*
 * Posts toasts to the main thread through one Handler built on the main looper and held in a
 * LazyValue that all three fields share. Every show variant ends in show, which posts the toast.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Shows a toast on the main thread, whichever thread asks. */
object Toaster {
    @JvmField val instance: LazyValue<Handler> = LazyValue { Handler(Looper.getMainLooper()) }
    @JvmField val lazyInstance: LazyValue<Handler> = instance
    @JvmField val lazyValue: LazyValue<Handler> = instance

    @JvmStatic
    fun show(context: Context, message: CharSequence, duration: Int) {
        // Posting lets callers on any thread show a toast.
        instance.value.post { Toast.makeText(context, message, duration).show() }
    }

    @JvmStatic
    fun showText(context: Context, message: CharSequence, duration: Int) = show(context, message, duration)

    @JvmStatic
    fun showToast(context: Context, message: CharSequence, duration: Int) = show(context, message, duration)

    /**
     * The message is looked up through owner, not context, before posting.
     */
    @JvmStatic
    fun showToast(context: Context, messageId: Int, owner: Context, duration: Int) = show(context, owner.getString(messageId), duration)
}
