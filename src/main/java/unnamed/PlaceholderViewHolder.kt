package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The "nothing here" row of the recently watched list. */
class PlaceholderViewHolder(@JvmField val binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root)
