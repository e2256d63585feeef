package unnamed

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job

/** A movie row; [job] is its poster lookup, cancelled when the row is bound again or recycled. */
class VodItemHolder(@JvmField val binding: VodItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField var job: Job? = null
}
