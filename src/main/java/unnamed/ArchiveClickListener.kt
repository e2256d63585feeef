package unnamed

import android.content.Context
import android.content.DialogInterface
import com.garrobex.app.models.EpgEntry

/**
 * The catch-up archive list's click listener under the name FavoriteMenuListener uses: the same
 * arguments and kinds as [DialogActionListener] (2 a favourite channel, 5 a recently watched
 * channel), which does the work.
 */
class ArchiveClickListener(
    archive: List<EpgEntry>,
    host: Any,
    item: Any,
    context: Context,
    kind: Int,
) : DialogInterface.OnClickListener by DialogActionListener(archive, host, item, context, kind)
