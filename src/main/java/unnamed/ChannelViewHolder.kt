package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A poster row of the channel list (a non-live item), holding its item_vod views. */
class ChannelViewHolder(@JvmField val source: VodItemLayoutBinding) : RecyclerView.ViewHolder(source.root)
