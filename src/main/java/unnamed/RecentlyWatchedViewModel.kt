package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrobex.app.models.EpgEntry
import com.garrobex.app.models.SeriesInfo
import com.garrobex.app.models.VodInfoResponse
import retrofit2.Call

/**
 * A row of the recently watched list (item_channel views), with what its long-press menu needs:
 * the list's adapter and view model, the programme guide by EPG id as it was when the row was made,
 * and the info requests it has in flight.
 */
class RecentlyWatchedViewModel(
    @JvmField val channelAdapter: ChannelAdapter2,
    @JvmField val binding: ComponentHolder,
    @JvmField val parentalControlStore: ParentalControlStore?,
    @JvmField val contentViewModel: DataRepository,
    @JvmField val epgByChannel: Map<String, List<EpgEntry>>,
    @JvmField val imageLoader: RequestManager,
) : RecyclerView.ViewHolder(binding.owner as android.view.View) {
    @JvmField var epgCall: Call<*>? = null
    @JvmField var iconCall: Call<*>? = null
    @JvmField var vodCall: Call<VodInfoResponse>? = null
    @JvmField var seriesCall: Call<SeriesInfo>? = null
}
