/*
 * Drives a RecyclerView list of season headers and episode rows, and launches playback for a
 * chosen episode. getItemViewType maps each entry to code 0 (season header) or 1 (episode).
 * onCreateViewHolder inflates the matching layout and checks its required child views.
 * onBindViewHolder fills in titles, numbers and an eye icon tinted by watched status. startPlayer
 * reads the saved player preference from MMKV, picks the target activity, and builds an Intent
 * with a slash-normalized stream URL, length-capped server and series details, and the episode
 * duration in seconds.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garrobex.app.R;
import com.garrobex.app.activities.EpisodeActivity;
import com.garrobex.app.models.Episode;
import com.garrobex.app.models.EpisodeInfo;
import com.garrobex.app.models.WatchedStatus;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class EpisodeAdapter extends ListAdapter<ListEntry, RecyclerView.ViewHolder> {
    public final EpisodeActivity activity;
    /**
     * Used both to build the stream URL and as the capped serverUrl extra, while rawServerUrl
     * below is only forwarded as RAW_SERVER_URL.
     */
    public final String serverUrl;
    public final String rawServerUrl;
    public final String username;
    public final String password;
    public final String playlistName;
    /**
     * Nullable, like seriesCoverUrl; a null value goes into the Intent as a null extra instead of
     * being truncated.
     */
    public final String categoryId;
    public final String seriesCoverUrl;
    /**
     * Forwarded unchanged as SERIES_ID_FOR_RECENT.
     */
    public final int seriesId;

    /**
     * Handed only to season header holders; episode holders get an AdapterAction bound to this
     * adapter instead.
     */
    public final Function1<String, Unit> listener;
    public final ParentalControlStore statusProvider;

    public EpisodeAdapter(EpisodeActivity activity, @NonNull String serverUrl,
                          @NonNull String rawServerUrl, @NonNull String username,
                          @NonNull String password,
                          @Nullable String categoryId,
                          @Nullable String seriesCoverUrl,
                          int seriesId,
                          @NonNull String playlistName,
                          Function1<String, Unit> listener,
                          @NonNull ParentalControlStore statusProvider) {
        // The diff callback lets ListAdapter work out which rows changed when a new list is
        // submitted.
        super(new VodDiffCallback(5));
        this.activity = activity;
        this.serverUrl = serverUrl;
        this.rawServerUrl = rawServerUrl;
        this.username = username;
        this.password = password;
        this.playlistName = playlistName;
        this.categoryId = categoryId;
        this.seriesCoverUrl = seriesCoverUrl;
        this.seriesId = seriesId;
        this.listener = listener;
        this.statusProvider = statusProvider;
    }

    /**
     * Static, and it ignores its adapter argument. It casts the UI mode service to UiModeManager
     * and is true only when the current mode type is television.
     */
    public static final boolean isTelevision(EpisodeAdapter adapter, Context context) {
        Object systemService = context.getSystemService(Context.UI_MODE_SERVICE);
        return ((UiModeManager) systemService).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    @Override
    public final int getItemViewType(int position) {
        // onCreateViewHolder treats code 0 as a season header and every other code as an episode
        // row. An entry of any other ListEntry type throws NoWhenBranchMatchedException.
        ListEntry item = (ListEntry) getItem(position);
        if (item instanceof SeasonHeaderItem) return 0;
        if (item instanceof EpisodeItem) return 1;
        throw new NoWhenBranchMatchedException();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Defaults to the status icon id, so that when the title is found but the icon is not, the
        // error names the icon.
        int missingId = R.id.watchedStatusIcon;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_season, parent, false);
            TextView seasonTitle = (TextView) ViewBindings.findChildViewById(view, R.id.seasonTitle);
            if (seasonTitle != null) {
                ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.watchedStatusIcon);
                if (statusIcon != null) {
                    ItemSeasonBinding binding = new ItemSeasonBinding(11, (LinearLayout) view, seasonTitle, statusIcon);
                    return new SeasonViewHolder(this, binding, listener);
                }
            } else {
                missingId = R.id.seasonTitle;
            }
            // Reached when either child view is missing. For example, a season layout without
            // seasonTitle yields "Missing required view with ID: " followed by that view's
            // resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // Every viewType other than 0 lands here and gets the episode layout.
        View view = inflater.inflate(R.layout.item_episode, parent, false);
        // Tracks the id being looked up, episodeNumber first and then episodeTitle, so a failed
        // lookup reports the right view. If only the icon is missing, missingId keeps the icon id
        // set above.
        int episodeViewId = R.id.episodeNumber;
        TextView episodeNumber = (TextView) ViewBindings.findChildViewById(view, R.id.episodeNumber);
        if (episodeNumber != null) {
            episodeViewId = R.id.episodeTitle;
            TextView episodeTitle = (TextView) ViewBindings.findChildViewById(view, R.id.episodeTitle);
            if (episodeTitle != null) {
                ImageView watchedIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.watchedStatusIcon);
                if (watchedIcon != null) {
                    ItemEpisodeBinding binding = new ItemEpisodeBinding((ConstraintLayout) view, episodeNumber, episodeTitle, watchedIcon, 8, false);
                    return new EpisodeViewHolder(this, binding, new AdapterAction(this, 4));
                }
            } else {
                missingId = episodeViewId;
            }
        } else {
            missingId = episodeViewId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder casts below rely on getItemViewType having produced this holder type for the
        // same position.
        ListEntry item = (ListEntry) this.getItem(position);

        if (item instanceof SeasonHeaderItem) {
            SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
            SeasonHeaderItem seasonItem = (SeasonHeaderItem) item;
            EpisodeActivity activity = seasonViewHolder.adapter.activity;
            ItemSeasonBinding binding = seasonViewHolder.binding;
            WatchedStatus status = seasonItem.status;
            seasonViewHolder.item = seasonItem;
            String seasonText = seasonItem.isSpecial ? "" : "";
            TextView seasonTitle = (TextView) binding.seasonTitle;
            ImageView statusIcon = (ImageView) binding.statusIcon;
            int colorRes;
            // The plural form is chosen by episodeCount, which is also passed as a format argument
            // along with seasonNumber and the suffix text. In English, a count of 1 selects the
            // singular form.
            seasonTitle.setText(activity.getResources().getQuantityString(
                    R.plurals.season_title_format,
                    seasonItem.episodeCount,
                    seasonItem.seasonNumber,
                    seasonItem.episodeCount,
                    seasonText
            ));
            ((TextView) binding.seasonTitle).setTextColor(Color.WHITE);
            statusIcon.setVisibility(View.VISIBLE);
            // Not started is tinted grey, in progress blue and finished green; a status outside
            // these three throws.
            switch (status) {
                case NOT_STARTED:
                    colorRes = R.color.text_secondary_dark;
                    break;
                case IN_PROGRESS:
                    colorRes = R.color.watched_in_progress_blue;
                    break;
                case FINISHED:
                    colorRes = R.color.watched_finished_green;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Only NOT_STARTED shows the closed eye; IN_PROGRESS and FINISHED share the open eye
            // and differ only by tint.
            statusIcon.setImageResource(status == WatchedStatus.NOT_STARTED ? R.drawable.ic_eye_closed : R.drawable.ic_eye_open);
            // getColor resolves the color resource against the activity's theme into an ARGB int,
            // which is used as the tint.
            statusIcon.setColorFilter(activity.getColor(colorRes));

        } else if (item instanceof EpisodeItem) {
            EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
            EpisodeItem episodeItem = (EpisodeItem) item;
            Context context = episodeViewHolder.adapter.activity;
            WatchedStatus status = episodeItem.status;
            episodeViewHolder.item = episodeItem;
            ItemEpisodeBinding binding = episodeViewHolder.binding;
            TextView episodeNumberView = (TextView) binding.episodeNumber;
            ImageView watchedIconView = (ImageView) binding.watchedStatusIcon;
            Episode episode = episodeItem.episode;

            // Set episode number
            episodeNumberView.setText(String.format(Locale.getDefault(), "%d", episode.getEpisode_num()));
            ((TextView) binding.episodeNumber).setTextColor(Color.WHITE);

            // Set episode title
            TextView titleView = (TextView) binding.episodeTitle;
            // A null title falls back to the default title string formatted with the episode
            // number, while an empty title is shown as is. startPlayer uses the same fallback for
            // CHANNEL_NAME.
            String title = episode.getTitle();
            if (title == null) {
                title = context.getString(R.string.episode_default_title, episode.getEpisode_num());
            }

            titleView.setText(title);

            int colorRes;
            watchedIconView.setVisibility(View.VISIBLE);
            // Same status-to-tint mapping as for season headers, so both row kinds read alike.
            switch (status) {
                case NOT_STARTED:
                    colorRes = R.color.text_secondary_dark;
                    break;
                case IN_PROGRESS:
                    colorRes = R.color.watched_in_progress_blue;
                    break;
                case FINISHED:
                    colorRes = R.color.watched_finished_green;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            watchedIconView.setImageResource(status == WatchedStatus.NOT_STARTED ? R.drawable.ic_eye_closed : R.drawable.ic_eye_open);
            watchedIconView.setColorFilter(context.getColor(colorRes));
        } else {
            // Any entry that is neither a season header nor an episode throws here, matching
            // getItemViewType.
            throw new NoWhenBranchMatchedException();
        }

    }

    /**
     * Uses the passed activity, not the adapter's field, for the Intent, resources and toast.
     */
    public final void startPlayer(EpisodeActivity activity, Episode episode) {
        // Pick the player activity from the saved player preference
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.getClass();
        // A missing key yields the default, and the next line turns a null result into a non-null
        // string, so decide never receives null.
        String selectedPlayer = mmkv.decodeString("selected_player", "");
        String selectedPlayerValue = selectedPlayer != null ? selectedPlayer : "";
        String playerValue = selectedPlayerValue;
        // The decision supplies both the activity class to launch and whether a warning toast
        // should be shown first.
        PlayerRouteDecision decision = VlcSupportGate.decide(playerValue);
        Intent intent = new Intent(activity, decision.targetActivity);

        if (decision.shouldShowToastNow) {
            // Shown before the player starts, for the long duration, with the activity as context.
            Toaster.show(activity, activity.getString(R.string.vlc_unstable_on_device_using_exo), Toast.LENGTH_LONG);
        }

        // Collapse doubled slashes in the stream URL while keeping the scheme separator
        String streamUrl = episode.generateStreamUrl(this.serverUrl, this.username, this.password);
        streamUrl.getClass();
        int protocolIndex;

        if ((protocolIndex = StringsKt.indexOf(streamUrl, "://", 0, false)) >= 0) {
            int secondSlashIndex = protocolIndex + 3;
            if (secondSlashIndex < protocolIndex) {
                throw new IndexOutOfBoundsException("End index (" + secondSlashIndex + ") is less than start index (" + protocolIndex + ").");
            }
            CharSequence placeholder = (CharSequence) "___TEMP___";
            StringBuilder builder = (new StringBuilder()).append(streamUrl, 0, protocolIndex);
            builder.append(placeholder);
            builder.append(streamUrl, secondSlashIndex, streamUrl.length());
            streamUrl = builder.toString();
        }

        // Replaces non-overlapping matches in a single pass, so a run of three slashes becomes
        // two, not one. If the URL has no "://", every "//" is collapsed.
        String collapsedUrl = StringsKt.replace(streamUrl, "//", "/", false);
        streamUrl = StringsKt.replace(collapsedUrl, "___TEMP___", "://", false);
        // take keeps at most the first 2000 characters and leaves shorter strings unchanged. The
        // other text extras are capped the same way at 1000 or 200.
        intent.putExtra("STREAM_URL", StringsKt.take(streamUrl, 2000));
        String title = episode.getTitle();
        intent.putExtra("CHANNEL_NAME", StringsKt.take(title != null ? title : activity.getString(R.string.episode_default_title, episode.getEpisode_num()), 200));
        // A non-numeric id, or one outside int range, gives null, and the extra falls back to -1.
        // The full id string still goes into EPISODE_ID_FOR_RECENT.
        Integer itemId = StringsKt.toIntOrNull(episode.getId());
        intent.putExtra("streamId", itemId != null ? itemId.intValue() : -1);
        intent.putExtra("", true);
        intent.putExtra("IS_SERIES", true);
        intent.putExtra("serverUrl", StringsKt.take(this.serverUrl, 1000));
        intent.putExtra("RAW_SERVER_URL", StringsKt.take(this.rawServerUrl, 1000));
        intent.putExtra("username", StringsKt.take(this.username, 200));
        intent.putExtra("password", StringsKt.take(this.password, 200));
        intent.putExtra("PLAYLIST_NAME", StringsKt.take(this.playlistName, 200));
        intent.putExtra("CATEGORY_ID", this.categoryId != null ? StringsKt.take(this.categoryId, 200) : null);
        intent.putExtra("SERIES_COVER_URL", this.seriesCoverUrl != null ? StringsKt.take(this.seriesCoverUrl, 2000) : null);
        intent.putExtra("SERIES_ID_FOR_RECENT", this.seriesId);
        intent.putExtra("EPISODE_ID_FOR_RECENT", StringsKt.take(episode.getId(), 200));
        intent.putExtra("SEASON_NUMBER_FOR_RECENT", episode.getSeason());
        intent.putExtra("EPISODE_NUMBER_FOR_RECENT", episode.getEpisode_num());
        intent.putExtra("CONTAINER_EXTENSION", StringsKt.take(episode.getContainer_extension(), 200));

        // Parse the duration (seconds, mm:ss or hh:mm:ss) and pass it
        long durationInSeconds = 0L;
        EpisodeInfo info = episode.getInfo();
        String duration = null;
        if (info != null) {
            duration = info.getDuration();
            if (duration != null) {
                duration = StringsKt.trim((CharSequence) duration).toString();
            }
        }

        if (duration != null && !StringsKt.isBlank((CharSequence) duration)) {
            try {
                // Parts that are not whole numbers are dropped instead of failing. So "1:xx:30"
                // keeps [1, 30] and is read as minutes and seconds.
                Iterable parts = StringsKt.split((CharSequence) duration, new String[]{":"}, false, 0);
                ArrayList secondsList = new ArrayList();

                for (Object partObject : parts) {
                    String part = (String) partObject;
                    Long value = StringsKt.toLongOrNull(StringsKt.trim((CharSequence) part).toString());
                    if (value != null) {
                        secondsList.add(value);
                    }
                }

                // Examples: "3600" gives 3600, "45:10" gives 45*60+10 = 2710, and "01:02:03" gives
                // 3600+120+3 = 3723. Four or more numeric parts, or none, leave 0.
                switch (secondsList.size()) {
                    case 1:
                        durationInSeconds = ((Long) secondsList.get(0)).longValue();
                        break;
                    case 2:
                        durationInSeconds = ((Long) secondsList.get(0)).longValue() * 60L + ((Long) secondsList.get(1)).longValue();
                        break;
                    case 3:
                        durationInSeconds = ((Long) secondsList.get(0)).longValue() * 3600L + ((Long) secondsList.get(1)).longValue() * 60L + ((Long) secondsList.get(2)).longValue();
                        break;
                    default:
                        break;
                }
            } catch (Exception parseError) {
                // Any exception is logged with the raw string and leaves the duration at 0.
                AppLogger.INSTANCE.error("Error parsing duration string: '" + duration + "'", (Throwable) parseError);
            }
        }

        // Also fires when a non-blank duration really is zero, such as "0" or "00:00", since a
        // result of 0 cannot be told apart from a parse failure.
        if (durationInSeconds == 0L && duration != null && !StringsKt.isBlank((CharSequence) duration)) {
            AppLogger.INSTANCE.warn("Failed to parse duration: '" + duration + "' for episode: " + episode.getTitle());
        }

        // Always sent as seconds in a long, so the player receives 0 when the length is unknown.
        intent.putExtra("DURATION", durationInSeconds);

        activity.startActivity(intent);
    }
}
