package unnamed

import android.widget.PopupMenu

/** When the adapter's open menu closes, the adapter forgets it. */
class MenuDismissListener(private val adapter: ChannelAdapter2, private val popup: PopupMenu, private val kind: Int) : PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu) {
        if (adapter.popupMenu === popup) adapter.popupMenu = null
    }
}
