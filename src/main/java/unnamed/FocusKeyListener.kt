package unnamed

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * D-pad handling of a list on TV. Kind 0: when the list itself holds focus (no row does), a
 * direction or centre key moves focus to its first row.
 */
class FocusKeyListener(private val recyclerView: RecyclerView, private val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || recyclerView.focusedChild != null) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER ->
                recyclerView.getChildAt(0)?.requestFocus() ?: false
            else -> false
        }
    }
}
