package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.garrobex.app.R

/**
 * The views of item_channel, the live channel row. The field names are the slots of
 * `ComponentHolder` kind 5, which the channel adapter reads: `owner` the root, `worker` the
 * archive icon, `store` the channel icon, `metadata` the name, `listeners`/`state` the current
 * programme's time and title, `lock` the EPG group, `cache`/`pending` the next programme's time and
 * title, `headerParsers` the progress bar.
 */
class ChannelItemBinding(
    @JvmField val owner: ConstraintLayout,
    @JvmField val worker: ImageView,
    @JvmField val store: ImageView,
    @JvmField val metadata: TextView,
    @JvmField val listeners: TextView,
    @JvmField val state: TextView,
    @JvmField val lock: Group,
    @JvmField val cache: TextView,
    @JvmField val pending: TextView,
    @JvmField val headerParsers: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = owner

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ChannelItemBinding {
            val root = inflater.inflate(R.layout.item_channel, parent, false) as ConstraintLayout
            return ChannelItemBinding(
                root,
                root.findViewById(R.id.archiveIcon),
                root.findViewById(R.id.channelIcon),
                root.findViewById(R.id.channelName),
                root.findViewById(R.id.currentProgramTime),
                root.findViewById(R.id.currentProgramTitle),
                root.findViewById(R.id.epgPreviewGroup),
                root.findViewById(R.id.nextProgramTime),
                root.findViewById(R.id.nextProgramTitle),
                root.findViewById(R.id.programProgressBar),
            )
        }
    }
}
