package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A live channel row of the channel list, holding its item_channel views. */
class SeriesViewHolder(@JvmField val components: ComponentHolder) : RecyclerView.ViewHolder(components.owner as android.view.View)
