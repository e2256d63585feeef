package unnamed;

import android.content.Context;

import com.garrobex.app.R;
import com.garrobex.app.models.RecentlyWatchedItem;

/**
 * The text a recently watched item's info dialog falls back to when no description comes: its
 * title and [noDescription], for a movie (kind 1) or a series (kind 0).
 */
public final class InfoDialogCallback implements RecentFallbackSupplier {
    private final Context context;
    private final RecentlyWatchedItem item;
    private final String noDescription;
    private final int kind;

    public InfoDialogCallback(Context context, RecentlyWatchedItem item, String noDescription, int kind) {
        this.context = context;
        this.item = item;
        this.noDescription = noDescription;
        this.kind = kind;
    }

    @Override
    public String invoke() {
        if (kind == 1) {
            return context.getString(R.string.vod_title, item.getName()) + "\n" + context.getString(R.string.vod_description, noDescription);
        }
        return context.getString(R.string.series_title, item.getName()) + "\n" + context.getString(R.string.series_description, noDescription);
    }
}
