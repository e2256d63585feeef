package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Window insets handling by kind; kind 14 pads the playlist selection root by the system bars. */
class InsetsListener(private val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    companion object {
        /** Throws IllegalArgumentException with the message followed by the value (SequenceSlicer's negative count check). */
        @JvmStatic
        fun throwWithValue(value: Int, message: String): Nothing = throw IllegalArgumentException(message + value)
    }
}
