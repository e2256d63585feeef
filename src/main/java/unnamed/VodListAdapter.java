/*
 * Binds paged VOD entries into poster rows of a RecyclerView and runs the actions a row offers.
 * onBindViewHolder sizes the poster for TV, landscape or portrait and loads the icon through
 * Glide, or runs a poster action when there is no icon URL. It also sets an eye icon from the
 * watched status computed from the recentlyWatched map. A click goes to ClickDispatcher and a long
 * press opens showVodInfoDialog, which shows a dialog built in code, starts a VodWatchdogTask
 * thread, checks the favorite state and fetches details over Retrofit. That call is kept in
 * activeRequest so a newer dialog or detaching cancels it, and playVod builds the player Intent.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.garrobex.app.R;
import com.garrobex.app.api.ApiService;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.RecentlyWatchedItem;
import com.garrobex.app.models.VodStream;
import com.garrobex.app.models.WatchedStatus;
import com.garrobex.app.models.XtreamModelsKt;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.text.StringsKt;

import retrofit2.Call;

public final class VodListAdapter
        extends PagingDataAdapter<VodStream, RecyclerView.ViewHolder> {
    public static final VodDiffCallback<VodStream> diffCallback = new VodDiffCallback<>(8);
    public final String serverUrl;
    public final String username;
    public final String password;
    public final boolean isTv;
    public final String playlistName;
    public final DataRepository playlistState;
    public final CoroutineScope scope;
    public final PosterManager posterManager;
    public final RequestManager imageLoader;
    public final ParentalControlStore lockManager;
    /**
     * Only the latest VOD info call is kept; showVodInfoDialog cancels the previous one, and
     * onDetachedFromRecyclerView cancels and clears it.
     */
    public Call activeRequest;
    /**
     * Starts as an empty map; onBindViewHolder looks it up by stream id and passes null position
     * and duration when a stream has no entry.
     */
    public Map recentlyWatched;

    public VodListAdapter(String serverUrl, String username, String password,
                          boolean isTv, String playlistName,
                          DataRepository playlistState,
                          CoroutineScope scope, PosterManager posterManager,
                          RequestManager imageLoader, ParentalControlStore lockManager) {
        super(diffCallback);
        this.serverUrl = serverUrl;
        this.username = username;
        this.password = password;
        this.isTv = isTv;
        this.playlistName = playlistName;
        this.playlistState = playlistState;
        this.scope = scope;
        this.posterManager = posterManager;
        this.imageLoader = imageLoader;
        this.lockManager = lockManager;
        recentlyWatched = MapsKt.emptyMap();
    }

    /**
     * Removes, in order: a leading code of two capital letters followed by '-' or '|', any
     * four-digit year in parentheses, any bracketed tag, and the words LEKTOR, NAPISY and DUBBING
     * in any case, then trims. For example "PL - Film (2010) LEKTOR" becomes "Film", and a null or
     * blank title gives "".
     */
    public static String cleanTitle(String title) {
        if (title != null && !StringsKt.isBlank(title)) {
            Pattern compile = Pattern.compile("^[A-Z]{2}\\s*[-|]\\s*");
            String replaced = compile.matcher(title).replaceAll("");
            String withoutYear = Pattern.compile("\\s*\\(\\d{4}\\)").matcher(replaced).replaceAll("");
            String withoutTags = Pattern.compile("\\s*\\[[^]]*]").matcher(withoutYear).replaceAll("");
            return StringsKt.trim((CharSequence) StringsKt.replace(StringsKt.replace(StringsKt.replace(withoutTags,
                            "LEKTOR", "", true), "NAPISY", "", true), "DUBBING", "", true))
                    .toString();
        } else {
            return "";
        }
    }

    /**
     * The result is truncated toward zero, so 150 dp at density 2.625 gives 393 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Zero or negative gives the no_data string; under an hour gives mm:ss, so 754 becomes 12:34,
     * and longer gives h:mm:ss, so 3725 becomes 1:02:05.
     */
    public static String formatDuration(Context context, long totalSeconds) {
        if (totalSeconds <= 0L) {
            String string = context.getString(R.string.no_data);
            return string;
        }

        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        return hours > 0L ? String.format(Locale.getDefault(), "%d:%02d:%02d", Arrays.copyOf(new Object[]{hours, minutes, seconds}, 3))
                : String.format(Locale.getDefault(), "%02d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
    }

    /**
     * Reads one, two or three colon-separated numbers as seconds, mm:ss or hh:mm:ss, so "1:30:15"
     * gives 3600 + 1800 + 15 = 5415. Null, blank or more than three parts give 0, and so does a
     * non-numeric part, which is also logged as a warning.
     */
    public static long parseDurationSeconds(String durationStr) {
        if (durationStr != null && !StringsKt.isBlank(durationStr)) {
            long hoursInSeconds;
            try {
                List parts = StringsKt.split(durationStr, new char[]{':'}, false, 0);
                int partCount = parts.size();
                if (partCount == 1) {
                    return Long.parseLong((String) parts.get(0));
                }

                if (partCount == 2) {
                    return Long.parseLong((String) parts.get(0)) * 60L + Long.parseLong((String) parts.get(1));
                }

                if (partCount != 3) {
                    return 0L;
                }

                hoursInSeconds = Long.parseLong((String) parts.get(0)) * 3600L;
                long minutes = Long.parseLong((String) parts.get(1));
                return hoursInSeconds + minutes * 60L + Long.parseLong((String) parts.get(2));
            } catch (NumberFormatException e) {
                AppLogger.logger.warn("Could not parse duration: %s", e, durationStr);
            }
        }
        return 0L;
    }

    /**
     * Any exception while setting the resource is logged and the view is left with no drawable, so
     * one bad resource id does not stop binding.
     */
    public static void setImageResourceSafely(ImageView imageView, int resId) {
        try {
            imageView.setImageResource(resId);
        } catch (Exception e) {
            AppLogger.logger.error("Nie udało się załadować zasobu ID: " + resId + ". Ustawiam puste tło.", e);
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Joins the localised title and duration lines with the stream and category ids, one per line;
     * a null name shows as Unknown and an unparseable duration shows the no_data text.
     */
    public static String buildVodDescription(Context context, VodStream vod) {
        long durationSeconds = parseDurationSeconds(vod.getDuration());
        String formattedDuration = formatDuration(context, durationSeconds);
        String name = vod.getName();
        String titleLine = context.getString(R.string.vod_title, name == null ? "Unknown" : name);
        String durationLine = context.getString(R.string.vod_duration, formattedDuration);
        int streamId = vod.getStream_id();
        return titleLine + "\n" + durationLine + "\nID strumienia: " + streamId
                + "\nKategoria ID: " + vod.getCategory_id();
    }

    public final void showVodInfoDialog(Context context, VodStream stream) {
        String currentServerUrl = this.playlistState.activeServerUrl.getValue();
        // When the active URL is null or blank, nothing below runs and only a toast is shown.
        if (currentServerUrl != null && !StringsKt.isBlank(currentServerUrl)) {
            LogTree logger = AppLogger.logger;
            logger.debug("Requesting VOD info for vod_id=%s", stream.getStream_id());
            ScrollView scrollView = new ScrollView(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(1);
            layout.setPadding(16, 16, 16, 16);
            scrollView.addView(layout);
            ImageView iv = new ImageView(context);
            // The poster box is 150 dp wide with a 2:3 shape, so at density 2.625 it is 393 by 589
            // px.
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(dpToPx(context, 150), dpToPx(context, 150) * 3 / 2);
            ivParams.bottomMargin = 16;
            ivParams.gravity = 1;
            iv.setLayoutParams(ivParams);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            TextView tv = new TextView(context);
            tv.setTextSize(16.0F);
            layout.addView(iv);
            layout.addView(tv);
            int posterSize = dpToPx(context, 150);
            // The same InfoPosterAction runs directly when the stream has no icon URL, and is
            // otherwise passed to the Glide listener.
            InfoPosterAction posterAction = new InfoPosterAction(this, stream, iv, posterSize, 1);
            String iconUrl = stream.getStream_icon();
            if (iconUrl != null && iconUrl.length() != 0) {
                String imageUrl = stream.getStream_icon();
                this.imageLoader.load(imageUrl)
                        .placeholder(R.drawable.ic_launcher_background)
                        .override(posterSize, posterSize * 3 / 2)
                        .fitCenter()
                        .listener(new PosterLoadCallback(23, stream, posterAction))
                        .into(iv);

            } else {
                posterAction.invoke();
            }

            // The text starts with the local description and a loading placeholder for the server
            // description.
            tv.setText(buildVodDescription(context, stream) + "\n" + context.getString(R.string.vod_description, context.getString(R.string.info_description_loading)));
            // This holder is shared by the add-to-favorites button listener and the favorite-check
            // callback below.
            FavoriteState isFavorite = new FavoriteState();
            AlertDialog dialog = (new AlertDialog.Builder(context)).setTitle((CharSequence) context.getString(R.string.vod_dialog_title)).setView(scrollView).setPositiveButton((CharSequence) "OK", (d, which) -> d.dismiss())
                    .setNegativeButton((CharSequence) context.getString(R.string.add_to_favorites), new DialogActionListener(isFavorite, this, stream, context, 12)).create();

            dialog.show();
            logger.debug("VOD info dialog opened for stream_id=%d, localHasDescription=false", stream.getStream_id());
            Window window = dialog.getWindow();
            if (window != null) {
                int borderColor = Color.parseColor("#FF212121");
                window.setBackgroundDrawable(new ColorDrawable(borderColor));
            }

            // -1 is opaque white in Android's int colour form.
            tv.setTextColor(-1);
            TextView titleView = (TextView) dialog.findViewById(android.R.id.title);
            if (titleView != null) {
                titleView.setTextColor(-1);
            }

            Button posButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (posButton != null) {
                posButton.setTextColor(-1);
            }

            if (this.isTv) {
                if (posButton != null) {
                    posButton.setFocusable(true);
                }
                if (posButton != null) {
                    posButton.requestFocus();
                }
            }

            // The watchdog thread, the dismiss listener and the fetch callback share this state
            // object, the text view, the dialog and the description supplier.
            FavoriteState watchdogState = new FavoriteState();
            TextSupplier descriptionSupplier = new TextSupplier(this, context, stream, 12);
            Thread watchdogThread = new Thread(new VodWatchdogTask(stream, watchdogState, tv, dialog, descriptionSupplier));
            watchdogThread.setName("vod-watchdog-" + stream.getStream_id());
            // As a daemon thread it does not keep the process alive; DismissWatchdog gets the
            // thread when the dialog is dismissed.
            watchdogThread.setDaemon(true);
            watchdogThread.start();
            dialog.setOnDismissListener(new DismissWatchdog(stream, watchdogState, watchdogThread, 1));
            logger.debug("VOD watchdog thread started for stream_id=%d (8s, raw Thread)", stream.getStream_id());
            // The favorite key is the stream id with the vod_ prefix, the same key that toFavorite
            // builds.
            String favoriteKey = PreferenceKeys.favoriteId(stream.getStream_id(), "vod_");
            DataRepository repository = this.playlistState;
            FetchCallback favoriteCallback = new FetchCallback(dialog, context, isFavorite, 1);
            repository.checkFavorite(favoriteKey, favoriteCallback);
            logger.debug("VOD info fetch starting for stream_id=%d (cancelling any in-flight call)", stream.getStream_id());
            // The earlier info call is cancelled so only the latest dialog's callback stays
            // pending.
            Call previousCall = this.activeRequest;
            if (previousCall != null) {
                previousCall.cancel();
            }

            ApiService api;
            // If no client can be made from the URL, the error is logged and the method returns,
            // with the dialog already shown and the watchdog already started.
            try {
                api = ApiClientFactory.create(currentServerUrl);
            } catch (IllegalArgumentException e) {
                AppLogger.logger.error("Invalid server URL; skipping VOD info fetch", e);
                return;
            }

            Call call = api.getVodInfo(this.username, this.password, stream.getStream_id());

            // Stored before enqueueing so a later dialog or detaching can cancel it.
            this.activeRequest = call;
            call.enqueue(new VodInfoCallback(this, stream, dialog, watchdogThread, context, watchdogState, tv, descriptionSupplier, 3));
        } else {
            Toaster.show(context, context.getString(R.string.error_no_active_server_url), Toast.LENGTH_SHORT);
        }
    }

    /**
     * First cancels the holder's earlier job, so work started for the row's previous item stops
     * before the row is rebound.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VodItemHolder holder = (VodItemHolder) viewHolder;
        View view = holder.itemView;
        Job job = holder.job;
        if (job != null) {
            job.cancel(null);
        }

        VodStream item = this.getItem(position);
        VodItemLayoutBinding binding = holder.binding;
        // A null item is a row paging has not loaded yet; it shows the loading text and default
        // image and returns early.
        if (item == null) {
            ((TextView) binding.title).setText(view.getContext().getString(R.string.loading));
            setImageResourceSafely((ImageView) binding.poster, R.drawable.ic_launcher_foreground);
            return;
        }

        Context context = view.getContext();
        int posterWidth;
        // Poster width is 120 dp on TV, 60 dp in landscape (orientation 2) and 72 dp otherwise,
        // and height is 3/2 of width, so 72 dp at density 2 gives 144 by 216 px.
        if (this.isTv) {
            ((TextView) binding.title).setTextSize(16.0F);
            posterWidth = dpToPx(context, 120);
        } else if (context.getResources().getConfiguration().orientation == 2) {
            ((TextView) binding.title).setTextSize(14.0F);
            posterWidth = dpToPx(context, 60);
        } else {
            ((TextView) binding.title).setTextSize(16.0F);
            posterWidth = dpToPx(context, 72);
        }

        ImageView posterView = (ImageView) binding.poster;
        TextView titleView = (TextView) binding.title;
        ImageView watchedIcon = (ImageView) binding.watched;
        ViewGroup.LayoutParams posterParams = posterView.getLayoutParams();
        posterParams.width = posterWidth;
        posterParams.height = posterWidth * 3 / 2;
        posterView.setLayoutParams(posterParams);
        String name = item.getName();
        if (name == null) {
            name = "Unknown";
        }
        titleView.setText(name);
        titleView.setTextColor(view.getContext().getColor(R.color.text_primary_dark));

        BindPosterAction posterAction = new BindPosterAction(this, item, holder, binding, position, posterParams, 1);
        String iconUrl = item.getStream_icon();
        if (iconUrl != null && iconUrl.length() != 0) {
            String imageUrl = item.getStream_icon();
            this.imageLoader.load(imageUrl)
                    .placeholder(R.drawable.ic_launcher_background)
                    .override(posterParams.width, posterParams.height)
                    .centerCrop()
                    .listener(new PosterLoadCallback(5, item, posterAction))
                    .into(posterView);
        } else {
            posterAction.invoke();
        }

        // A stream with no entry passes null position and duration to getWatchedStatus.
        RecentlyWatchedItem wdItem = (RecentlyWatchedItem) this.recentlyWatched.get(item.getStream_id());
        WatchedStatus status = XtreamModelsKt.getWatchedStatus(wdItem != null ? wdItem.getVodPlaybackPosition() : null, wdItem != null ? wdItem.getVodDuration() : null);
        watchedIcon.setVisibility(View.VISIBLE);
        // Not started shows a closed eye in the secondary colour; in-progress and finished both
        // show an open eye, told apart by a blue or green tint.
        switch (status) {
            case NOT_STARTED:
                setImageResourceSafely(watchedIcon, R.drawable.ic_eye_closed);
                watchedIcon.setColorFilter(context.getColor(R.color.text_secondary_dark));
                break;
            case IN_PROGRESS:
                setImageResourceSafely(watchedIcon, R.drawable.ic_eye_open);
                watchedIcon.setColorFilter(context.getColor(R.color.watched_in_progress_blue));
                break;
            case FINISHED:
                setImageResourceSafely(watchedIcon, R.drawable.ic_eye_open);
                watchedIcon.setColorFilter(context.getColor(R.color.watched_finished_green));
                break;
        }

        // The click dispatcher receives the holder rather than the item, so it can resolve the
        // row's position when the click happens.
        view.setOnClickListener(new ClickDispatcher(11, this, holder));
        // A long press opens the movie's info dialog.
        view.setOnLongClickListener(v -> {
            // The position is read at press time, so later list changes are taken into account;
            // NO_POSITION or an unloaded item returns false and leaves the press unconsumed.
            VodStream pressed = holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION ? null : peek(holder.getBindingAdapterPosition());
            if (pressed == null) {
                return false;
            }
            showVodInfoDialog(v.getContext(), pressed);
            return true;
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VodItemLayoutBinding binding = VodItemLayoutBinding.inflate(inflater, parent);
        View root = (ConstraintLayout) binding.root;
        root.setBackground(null);
        // TV rows are focusable for remote navigation and get a focus-only background; touch rows
        // are not focusable and have no background.
        if (this.isTv) {
            root.setFocusable(true);
            root.setFocusableInTouchMode(true);
            root.setBackground(parent.getContext().getDrawable(R.drawable.channel_background_tv_focus_only));
        } else {
            root.setFocusable(false);
            root.setFocusableInTouchMode(false);
        }

        return new VodItemHolder(binding);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cancels the pending VOD info call, if there is one, and drops the reference.
        Call field = this.activeRequest;
        if (field != null) {
            field.cancel();
        }

        this.activeRequest = null;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Cancels the holder's job when the row is recycled, as onBindViewHolder also does before
        // rebinding.
        VodItemHolder holder = (VodItemHolder) viewHolder;
        Job job = holder.job;
        if (job != null) {
            job.cancel(null);
        }
    }

    /**
     * The server URL falls back to the raw one when no active URL is set; credentials and playlist
     * id come from playlistState, not from this adapter's fields, and the saved time is the
     * current wall clock in milliseconds.
     */
    public final Favorite toFavorite(VodStream vod) {
        String name = vod.getName();
        if (name == null) {
            name = "Unknown VOD";
        }

        String currentServerUrl = this.playlistState.activeServerUrl.getValue();
        if (currentServerUrl == null) {
            currentServerUrl = this.playlistState.rawServerUrl;
        }

        return new Favorite(PreferenceKeys.favoriteId(vod.getStream_id(), "vod_"), vod.getStream_id(), name, vod.getStream_icon(), vod.getCategory_id(), "vod", currentServerUrl, this.playlistState.username, this.playlistState.password, System.currentTimeMillis(), vod.getContainer_extension(), null, null, this.playlistState.playlistId);
    }


    public final void playVod(Context context, VodStream vod) {
        String currentServerUrl = this.playlistState.activeServerUrl.getValue();
        // When the active URL is null or blank, only a toast is shown and no activity starts.
        if (currentServerUrl != null && !StringsKt.isBlank(currentServerUrl)) {

            MMKV kv = MMKV.defaultMMKV();
            // The player choice is read from the default MMKV store under selected_player,
            // defaulting to exo; VlcSupportGate returns the activity to start and whether to show
            // a toast now.
            String prefKey = kv.decodeString("selected_player", "exo");
            PlayerRouteDecision option = VlcSupportGate.decide(prefKey != null ? prefKey : "exo");
            Intent intent = new Intent(context, option.targetActivity);

            if (option.shouldShowToastNow) {
                Toaster.show(context, context.getString(R.string.vlc_unstable_on_device_using_exo), Toast.LENGTH_LONG);
            }
            String streamUrl = vod.generateStreamUrl(currentServerUrl, this.username, this.password);
            // Each string extra is cut with take to a fixed length: 2000 for stream and icon URLs,
            // 1000 for server URLs and 200 for names and credentials. Shorter values pass
            // unchanged, and a null name or icon is sent as null.
            intent.putExtra("STREAM_URL", StringsKt.take(streamUrl, 2000));
            String name = vod.getName();
            intent.putExtra("CHANNEL_NAME", name != null ? StringsKt.take(name, 200) : null);
            intent.putExtra("IS_VOD", true);
            intent.putExtra("IS_SERIES", false);
            intent.putExtra("serverUrl", StringsKt.take(currentServerUrl, 1000));
            intent.putExtra("RAW_SERVER_URL", StringsKt.take(this.serverUrl, 1000));
            intent.putExtra("username", StringsKt.take(this.username, 200));
            intent.putExtra("password", StringsKt.take(this.password, 200));
            intent.putExtra("streamId", vod.getStream_id());
            intent.putExtra("PLAYLIST_NAME", StringsKt.take(this.playlistName, 200));
            intent.putExtra("CATEGORY_ID", vod.getCategory_id());
            // Sent in seconds; a missing or unparseable duration gives 0.
            intent.putExtra("DURATION", parseDurationSeconds(vod.getDuration()));
            String iconUrl = vod.getStream_icon();
            intent.putExtra("VOD_ICON_URL", iconUrl != null ? StringsKt.take(iconUrl, 2000) : null);
            intent.putExtra("CONTAINER_EXTENSION", vod.getContainer_extension());
            context.startActivity(intent);
        } else {
            Toaster.show(context, context.getString(R.string.error_no_active_server_url), Toast.LENGTH_SHORT);
        }
    }

    /**
     * OK passes the PIN field and the callback to DialogActionListener, and Cancel calls the
     * callback with false; the dialog is shown at once and the method returns right away.
     */
    public final void showPinDialog(Context context, Function1<Boolean, Unit> callback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.dialog_enter_pin, null);
        View pinView = dialogLayout.findViewById(R.id.pinEditText);
        EditText pinEditText = (EditText) pinView;
        TextView title = (TextView) dialogLayout.findViewById(R.id.dialogTitleTextView);
        title.setText(context.getString(R.string.enter_pin_to_access));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DarkAlertDialogTheme);
        (builder).setView(dialogLayout).setPositiveButton(android.R.string.ok, new DialogActionListener(pinEditText, this, callback, context, 11)).setNegativeButton(android.R.string.cancel, (d, which) -> callback.invoke(false))
                .show();
    }
}
