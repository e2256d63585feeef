package unnamed

import android.content.Context
import com.garrobex.app.models.Channel
import com.garrobex.app.models.EpgEntry

/**
 * Starts a live channel once its programmes are known ([kind] 0): a channel of a locked category
 * asks for the PIN first and starts only when it is right.
 */
class ChannelLaunchCallback(
    private val kind: Int,
    private val channel: Channel,
    private val adapter: ChannelAdapter,
    private val context: Context,
) : (List<EpgEntry>?) -> Unit {
    override fun invoke(epg: List<EpgEntry>?) {
        if (adapter.navigator.isCategoryLocked(channel.category_id)) {
            adapter.showPinDialog(context) { granted ->
                if (granted) {
                    ParentalControlStore.temporarilyUnlock(channel.category_id)
                    adapter.launchPlayer(context, channel)
                }
            }
        } else {
            adapter.launchPlayer(context, channel)
        }
    }
}
