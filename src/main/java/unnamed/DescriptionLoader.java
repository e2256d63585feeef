package unnamed;

import android.content.Context;

import com.garrobex.app.R;
import com.garrobex.app.models.Favorite;

/**
 * The text a favourite's info dialog falls back to when no description comes: its title and
 * [noDescription], for a movie (kind 1) or a series (kind 0).
 */
public final class DescriptionLoader implements SeriesFallbackSupplier {
    private final Context context;
    private final Favorite favorite;
    private final String noDescription;
    private final int kind;

    public DescriptionLoader(Context context, Favorite favorite, String noDescription, int kind) {
        this.context = context;
        this.favorite = favorite;
        this.noDescription = noDescription;
        this.kind = kind;
    }

    @Override
    public String invoke() {
        if (kind == 1) {
            return context.getString(R.string.vod_title, favorite.getName()) + "\n" + context.getString(R.string.vod_description, noDescription);
        }
        return context.getString(R.string.series_title, favorite.getName()) + "\n" + context.getString(R.string.series_description, noDescription);
    }
}
