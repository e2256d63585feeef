package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A click on a row of the channel list opens its item ([kind] 2: a channel row, 1: a poster row;
 * both behave alike). A row without a position or item does nothing.
 */
class ChannelClickListener(
    private val kind: Int,
    private val holder: RecyclerView.ViewHolder,
    private val adapter: ChannelAdapter,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val channel = adapter.peek(position) ?: return
        adapter.onChannelClicked(v.context, channel)
    }
}
