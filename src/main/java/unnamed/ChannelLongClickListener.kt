package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A long press on a row of the channel list ([kind] 1: a channel row, 0: a poster row) opens the
 * channel's options: the channel's programmes are read (none without an EPG id) and handed to
 * ClickHandler kind 0, which reads the favourite state and shows them (ChannelCallback).
 */
class ChannelLongClickListener(
    private val kind: Int,
    private val holder: RecyclerView.ViewHolder,
    private val adapter: ChannelAdapter,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return false
        val channel = adapter.peek(position) ?: return false
        val showOptions = ClickHandler(0, channel, adapter, v.context)
        val epgId = channel.epg_channel_id
        if (epgId.isNullOrBlank()) showOptions.invoke(null) else adapter.settings.loadEpgForChannel(epgId) { showOptions.invoke(it) }
        return true
    }
}
