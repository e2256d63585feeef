package unnamed

import android.content.Context
import com.garrobex.app.models.Channel

/** PIN answer for a locked live channel: when granted, its category is unlocked for a while and the channel plays. */
class ChannelLoadCallback(
    private val adapter: ChannelAdapter,
    private val categoryId: String?,
    private val context: Context,
    private val channel: Channel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) return
        if (categoryId != null) ParentalControlStore.temporarilyUnlock(categoryId)
        adapter.launchPlayer(context, channel)
    }
}
