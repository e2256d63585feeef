package unnamed

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job

/** A series row; [pendingJob] is its poster lookup, cancelled when the row is bound again or recycled. */
class SeriesItemHolder(@JvmField val binding: VodItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField var pendingJob: Job? = null
}
