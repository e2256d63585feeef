package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.garrobex.app.R
import com.garrobex.app.models.EpgEntry
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.RecentlyWatchedItem
import com.tencent.mmkv.MMKV

/**
 * A programme picked from an archive list plays from the catch-up archive: [kind] 2 a favourite
 * channel ([host] its ChannelAdapter2), 5 a recently watched channel ([host] its row). The
 * position indexes [archive]; the dialog closes on every path.
 */
class ArchiveClickListener(
    private val archive: List<EpgEntry>,
    private val host: Any,
    private val item: Any,
    private val context: Context,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, position: Int) {
        val entry = archive.getOrNull(position)
        if (entry != null) {
            val viewModel = if (kind == 2) (host as ChannelAdapter2).requestFactory else (host as RecentlyWatchedViewModel).contentViewModel
            val streamId: Int
            val name: String
            val epgChannelId: String?
            val categoryId: String?
            val icon: String?
            if (kind == 2) {
                val favorite = item as Favorite
                streamId = favorite.streamId; name = favorite.name; epgChannelId = favorite.epgChannelId
                categoryId = favorite.categoryId; icon = favorite.streamIcon
            } else {
                val recent = item as RecentlyWatchedItem
                streamId = recent.streamId; name = recent.name; epgChannelId = recent.epgChannelId
                categoryId = recent.categoryId; icon = recent.streamIcon
            }
            val server = viewModel.activeServerUrl.value
            if (server != null) {
                val catchupUrl = entry.generateCatchupUrl(server, viewModel.username, viewModel.password, streamId)
                val decision = VlcSupportGate.decide(MMKV.defaultMMKV().decodeString("selected_player", "exo") ?: "exo")
                val intent = Intent(context, decision.targetActivity)
                if (decision.shouldShowToastNow) {
                    Toaster.show(context, context.getString(R.string.vlc_unstable_on_device_using_exo), 1)
                }
                intent.putExtra("STREAM_URL", catchupUrl.take(2000))
                intent.putExtra("CHANNEL_NAME", (name + " - " + entry.title).take(200))
                intent.putExtra("serverUrl", server.take(1000))
                intent.putExtra("username", viewModel.username.take(200))
                intent.putExtra("password", viewModel.password.take(200))
                intent.putExtra("streamId", streamId)
                intent.putExtra("EPG_CHANNEL_ID", epgChannelId?.take(200))
                intent.putExtra("CATEGORY_ID", categoryId?.take(200))
                intent.putExtra("IS_VOD", false)
                intent.putExtra("IS_SERIES", false)
                intent.putExtra("IS_ARCHIVE", true)
                intent.putExtra("CHANNEL_ICON_URL", icon?.take(2000))
                context.startActivity(intent)
            } else {
                Toaster.show(context, context.getString(R.string.error_no_active_server_url), 0)
            }
        }
        dialog.dismiss()
    }
}
