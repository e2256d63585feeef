/*
 * Binds paged Series items into poster rows, and from those rows opens dialogs and
 * EpisodeActivity. Each bind cancels the holder's pending job, sizes a 2:3 poster slot, loads the
 * cover with Glide or runs a fallback action, and sets the watched icon and listeners; recycling
 * cancels the job as well. A long press opens an info dialog. It shows basic details at once,
 * checks the favorite state, starts a daemon watchdog thread and fetches full info through a
 * single Retrofit call held in pendingCall.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.garrobex.app.R;
import com.garrobex.app.activities.EpisodeActivity;
import com.garrobex.app.api.ApiService;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.Series;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.Call;

/**
 * Adapter listy seriali.
 */
public final class SeriesAdapter extends PagingDataAdapter<Series, RecyclerView.ViewHolder> {

    /**
     * One shared diff callback for every adapter instance, handed to PagingDataAdapter to compare
     * pages of Series.
     */
    public static final VodDiffCallback<Series> DIFF_CALLBACK = new VodDiffCallback<>(6);
    /**
     * Supplies the active and raw server URLs, plus the username, password and playlist id copied
     * into favorites, and the favorite lookup used by the info dialog.
     */
    public final DataRepository settings;
    public final RequestManager imageLoader;
    /**
     * The serverUrl argument is kept as the raw URL; the URL used for requests and for the
     * serverUrl extra is read from settings each time.
     */
    public SeriesAdapter(
            @NonNull String serverUrl,
            @NonNull String username,
            @NonNull String password,
            boolean isTv,
            @Nullable String playlistName,
            @NonNull DataRepository settings,
            @NonNull CoroutineScope scope,
            @NonNull PosterManager posterManager,
            @NonNull RequestManager imageLoader,
            @NonNull ParentalControlStore lockManager) {
        super(DIFF_CALLBACK);
        this.serverUrl = serverUrl;
        this.username = username;
        this.password = password;
        this.isTv = isTv;
        this.playlistName = playlistName;
        this.settings = settings;
        this.scope = scope;
        this.posterManager = posterManager;
        this.imageLoader = imageLoader;
        this.lockManager = lockManager;
    }
    public final ParentalControlStore lockManager;
    public final String serverUrl;
    public final String username;
    public final String password;
    public final boolean isTv;
    @Nullable
    public final String playlistName;
    public final CoroutineScope scope;
    public final PosterManager posterManager;
    /**
     * Only containsKey on the series id is used, so keys must have the id's exact type to match;
     * it starts empty, so every row shows the closed eye until another map is assigned.
     */
    public Map<?, ?> watchedSeriesIds = Collections.emptyMap();

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VodItemLayoutBinding binding = VodItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        View root = (ConstraintLayout) binding.root;

        // Focusable ustawiane na kontenerze (root)
        root.setBackground(null);

        // On TV each row root takes focus, even in touch mode, and the focus-only drawable marks
        // the selected row; elsewhere rows are not focusable, so a tap goes straight to the click
        // listener.
        if (isTv) {
            root.setFocusable(true);
            root.setFocusableInTouchMode(true);
            // Tło widoczne tylko przy fokusie
            root.setBackground(parent.getContext().getDrawable(R.drawable.channel_background_tv_focus_only));
        } else {
            root.setFocusable(false);
            root.setFocusableInTouchMode(false);
        }
        return new SeriesItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeriesItemHolder itemHolder = (SeriesItemHolder) holder;

        // The holder may be rebound to a different position, so a job still running for its
        // previous item is cancelled before anything is drawn.
        if (itemHolder.pendingJob != null) {
            itemHolder.pendingJob.cancel(null);
        }

        Series series = getItem(position);

        VodItemLayoutBinding b = itemHolder.binding;
        Context ctx = itemHolder.itemView.getContext();

        // PagingDataAdapter returns null for placeholder positions; the row shows the loading text
        // and launcher icon and returns before any listener is set.
        if (series == null) {
            // Placeholder state
            ((TextView) b.title).setText(ctx.getString(R.string.loading));
            setImageResourceSafe((ImageView) b.poster, R.drawable.ic_launcher_foreground);
            return;
        }

        // Poster width in dp and title size in sp: TV 120 and 16, phone landscape 60 and 12, phone
        // portrait 72 and 14.
        int posterSize, titleSize;
        if (isTv) {
            posterSize = dpToPx(ctx, 120);
            titleSize = 16;
        } else {
            boolean isLandscape = ctx.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
            posterSize = dpToPx(ctx, isLandscape ? 60 : 72);
            titleSize = isLandscape ? 12 : 14;
        }
        ImageView poster = (ImageView) b.poster;
        TextView title = (TextView) b.title;
        ImageView watchedIcon = (ImageView) b.watched;

        // ZAWSZE POSTERY 2:3
        android.view.ViewGroup.LayoutParams params = poster.getLayoutParams();
        params.width = posterSize;
        // Height is 1.5 times the width in integer pixels: portrait at density 1.5 gives 108 x
        // 162.
        params.height = posterSize * 3 / 2;
        poster.setLayoutParams(params);
        title.setTextSize(titleSize);

        title.setText(series.getName());

        // Resetuj kolor tekstu na domyślny
        title.setTextColor(itemHolder.itemView.getContext().getColor(R.color.text_primary_dark));

        // Runs directly when there is no cover; otherwise it goes to the load listener, carrying
        // the holder, position and computed layout params.
        BindPosterAction bindPoster = new BindPosterAction(this, series, itemHolder, b, position, params, 0);

        if (series.getCover() != null && !series.getCover().isEmpty()) {
            String coverUrl = series.getCover();
            final int targetWidth = params.width;
            final int targetHeight = params.height;
            // The cover is decoded at exactly the slot size and cropped to fill it; dontAnimate
            // keeps recycled rows from fading in.
            imageLoader.load(coverUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_launcher_background)
                    .override(targetWidth, targetHeight)
                    .centerCrop()
                    .listener(new PosterLoadCallback(0, series, bindPoster))
                    .into(poster);
        } else {
            bindPoster.invoke();
        }

        boolean isWatched = watchedSeriesIds.containsKey(series.getSeries_id());
        // The eye icon is always visible; only its drawable and tint change between watched and
        // unwatched ids.
        watchedIcon.setVisibility(View.VISIBLE);

        if (isWatched) {
            setImageResourceSafe(watchedIcon, R.drawable.ic_eye_open);
            // Kolor otwartego oka
            watchedIcon.setColorFilter(ctx.getColor(R.color.watched_in_progress_blue));
        } else {
            setImageResourceSafe(watchedIcon, R.drawable.ic_eye_closed);
            // Kolor zamkniętego oka
            watchedIcon.setColorFilter(ctx.getColor(R.color.text_secondary_dark));
        }

        // Listeners are set anew on every bind so that they refer to this holder.
        itemHolder.itemView.setOnClickListener(new ClickDispatcher(9, this, itemHolder));
        // A long press opens the series' info dialog.
        itemHolder.itemView.setOnLongClickListener(v -> {
            // The item comes from the holder's current adapter position, not the bound one, and
            // peek triggers no page load; a holder without a position, or a placeholder, returns
            // false and leaves the long press unconsumed.
            Series pressed = itemHolder.getBindingAdapterPosition() == RecyclerView.NO_POSITION ? null : peek(itemHolder.getBindingAdapterPosition());
            if (pressed == null) {
                return false;
            }
            showSeriesInfoDialog(v.getContext(), pressed);
            return true;
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Anuluj trwające zapytanie
        Call call = pendingCall;
        // Cancelling the shared info request makes Retrofit report it to its callback as a failure
        // instead of delivering a response after detach.
        if (call != null) {
            call.cancel();
        }
        this.pendingCall = null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        SeriesItemHolder itemHolder = (SeriesItemHolder) holder;
        if (itemHolder.pendingJob != null) {
            itemHolder.pendingJob.cancel(null);
        }
    }

    /**
     * Holds only the latest series-info request across all dialogs of this adapter; opening
     * another dialog or detaching the adapter cancels it.
     */
    public Call pendingCall;

    /**
     * Usuwa z tytułu prefiks języka, rok w nawiasach, znaczniki w nawiasach kwadratowych oraz oznaczenia wersji językowej.
     */
    public static String cleanTitle(String title) {
        // Example: "PL - Dark (2017) [4K] LEKTOR" loses "PL - ", then " (2017)", then " [4K]",
        // then LEKTOR case-insensitively, and trims to "Dark"; the three words are removed even
        // inside longer words, and null or blank input returns "".
        if (title != null && !StringsKt.isBlank(title)) {
            String withoutPrefix = Pattern.compile("^[A-Z]{2}\\s*[-|]\\s*").matcher(title).replaceAll("");
            String withoutYear = Pattern.compile("\\s*\\(\\d{4}\\)").matcher(withoutPrefix).replaceAll("");
            String withoutTags = Pattern.compile("\\s*\\[[^]]*]").matcher(withoutYear).replaceAll("");
            return StringsKt.trim((CharSequence) StringsKt.replace(StringsKt.replace(StringsKt.replace(
                    withoutTags, "LEKTOR", "", true), "NAPISY", "", true), "DUBBING", "", true)).toString();
        }
        return "";
    }

    public static int dpToPx(Context ctx, int dp) {
        // The product is truncated toward zero: 60dp at density 2.625 is 157.5, which gives 157.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * Bezpiecznie ustawia obraz z zasobów drawable
     */
    public static void setImageResourceSafe(ImageView imageView, int resourceId) {
        // When the resource cannot be set, the exception is logged with its id and the view is
        // cleared instead of the exception reaching the caller.
        try {
            imageView.setImageResource(resourceId);
        } catch (Exception e) {
            AppLogger.logger.error("SeriesAdapter: Nie udało się załadować zasobu ID: " + resourceId, e);
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The id "series_" plus the series id is the same key the info dialog passes to checkFavorite;
     * the server is the active URL when one is set and the raw one otherwise, and the timestamp is
     * the current time in milliseconds.
     */
    public final Favorite toFavorite(Series series) {
        String activeServerUrl = settings.activeServerUrl.getValue();
        return new Favorite(
                "series_" + series.getSeries_id(),
                series.getSeries_id(),
                series.getName(),
                series.getCover(),
                series.getCategory_id(),
                "series",
                activeServerUrl == null ? settings.rawServerUrl : activeServerUrl,
                settings.username,
                settings.password,
                System.currentTimeMillis(),
                null, null, null, settings.playlistId
        );
    }

    public final void openSeries(Context context, Series series) {
        String serverUrl = settings.activeServerUrl.getValue();
        // Without an active server URL only a short toast is shown and no activity starts.
        if (serverUrl == null || StringsKt.isBlank(serverUrl)) {
            Toaster.show(context, context.getString(R.string.error_no_active_server_url), Toast.LENGTH_SHORT);
            return;
        }

        AppLogger.logger.debug("Clicked series: " + series.getName() + ", seriesId: " + series.getSeries_id());

        Intent intent = new Intent(context, EpisodeActivity.class);
        // take cuts each string to at most the given number of characters and leaves shorter ones
        // unchanged: URLs to 1000, names and credentials to 200, the cover URL to 2000.
        intent.putExtra("serverUrl", StringsKt.take(serverUrl, 1000));
        intent.putExtra("RAW_SERVER_URL", StringsKt.take(this.serverUrl, 1000));
        intent.putExtra("username", StringsKt.take(username, 200));
        intent.putExtra("password", StringsKt.take(password, 200));
        intent.putExtra("seriesId", series.getSeries_id());
        intent.putExtra("seriesName", StringsKt.take(series.getName(), 200));
        // Przekaż nazwę playlisty i category_id
        intent.putExtra("PLAYLIST_NAME", (playlistName != null ? StringsKt.take(playlistName, 200) : null));
        intent.putExtra("CATEGORY_ID", StringsKt.take(series.getCategory_id(), 200));
        // Przekaż flagi typu treści
        intent.putExtra("IS_VOD", false);
        // The two flags mark the item as a series; a null playlist name or cover is sent as a null
        // extra.
        intent.putExtra("IS_SERIES", true);
        intent.putExtra("SERIES_COVER_URL", series.getCover() != null ? StringsKt.take(series.getCover(), 2000) : null);
        context.startActivity(intent);
    }

    /**
     * OK hands the PIN field, this adapter, the callback and the context to DialogActionListener,
     * while Cancel calls the callback with false.
     */
    public final void showPinDialog(Context context, Function1<Boolean, Unit> onSuccess) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_enter_pin, null);
        EditText pinEditText = dialogView.findViewById(R.id.pinEditText);
        TextView dialogTitle = dialogView.findViewById(R.id.dialogTitleTextView);

        // Użyj zasobu, aby uniknąć tekstu na sztywno
        dialogTitle.setText(context.getString(R.string.enter_pin_to_access));

        new AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, new DialogActionListener(pinEditText, this, onSuccess, context, 8))
                .setNegativeButton(android.R.string.cancel, (d, which) -> onSuccess.invoke(false))
                .show();
    }



    /**
     * Produces the series_title resource line with the name, then a series id line and a category
     * id line, each after a newline.
     */
    public static String buildSeriesDetails(Context context, Series series) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.series_title, series.getName()));
        sb.append("\nID serialu: ").append(series.getSeries_id());
        sb.append("\nKategoria ID: ").append(series.getCategory_id());
        return sb.toString();
    }

    public final void showSeriesInfoDialog(Context context, Series series) {
        String serverUrl = settings.activeServerUrl.getValue();
        // Same guard as openSeries: without an active server URL no dialog is built and no request
        // is made.
        if (serverUrl == null || StringsKt.isBlank(serverUrl)) {
            Toaster.show(context, context.getString(R.string.error_no_active_server_url), Toast.LENGTH_SHORT);
            return;
        }

        AppLogger.logger.debug("Requesting series info for series_id=" + series.getSeries_id());

        // --- Inicjalizacja widoków dialogu ---
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(16, 16, 16, 16);
        scrollView.addView(layout);

        ImageView posterImageView = new ImageView(context);
        int posterWidth = dpToPx(context, 150);
        // The dialog poster is 150dp wide and 1.5 times as tall, which is 300 x 450 pixels at
        // density 2; margins and padding are raw pixels.
        int posterHeight = posterWidth * 3 / 2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(posterWidth, posterHeight);
        lp.bottomMargin = 16;
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        posterImageView.setLayoutParams(lp);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        TextView infoTextView = new TextView(context);
        infoTextView.setTextSize(16);
        layout.addView(posterImageView);
        layout.addView(infoTextView);

        InfoPosterAction onDataLoaded = new InfoPosterAction(this, series, posterImageView, posterWidth, 0);

        if (series.getCover() != null && !series.getCover().isEmpty()) {
            final int targetWidth = posterWidth;
            final int targetHeight = posterHeight;
            // fitCenter keeps the whole cover inside the dialog's box, whereas list rows crop to
            // fill.
            imageLoader.load(series.getCover())
                    .dontAnimate()
                    .placeholder(R.drawable.ic_launcher_background)
                    .override(targetWidth, targetHeight)
                    .fitCenter()
                    .listener(new PosterLoadCallback(20, series, onDataLoaded))
                    .into(posterImageView);
        } else {
            onDataLoaded.invoke();
        }

        // Pokazuj od razu podstawowe info z Series
        infoTextView.setText(buildSeriesDetails(context, series) + "\n" + context.getString(R.string.series_description, context.getString(R.string.info_description_loading)));

        // --- Utwórz i pokaż dialog ---
        FavoriteState resolution = new FavoriteState();
        // The same resolution object goes to the favorites button listener and to the
        // checkFavorite callback below, so both work on one state instance.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.series_dialog_title))
                .setView(scrollView)
                .setPositiveButton("OK", (d, which) -> d.dismiss())
                .setNeutralButton(context.getString(R.string.add_to_favorites), new DialogActionListener(resolution, this, series, context, 9))
                .create();
        // The dialog is shown before styling because AlertDialog creates its title and buttons
        // only then, and getButton returns null before that.
        dialog.show();
        AppLogger.logger.debug("Series info dialog opened for series_id=%d, localHasDescription=" + false, series.getSeries_id());

        // Ciemne tło i biały tekst dialogu
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF212121")));
        }
        infoTextView.setTextColor(Color.WHITE);
        TextView titleView = (TextView) dialog.findViewById(android.R.id.title);
        if (titleView != null) {
            titleView.setTextColor(Color.WHITE);
        }
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(Color.WHITE);
        }
        // On TV the OK button is made focusable and given focus, so the dialog opens with OK
        // selected.
        if (isTv && positiveButton != null) {
            positiveButton.setFocusable(true);
            positiveButton.requestFocus();
        }

        // Wątek nadzorujący ładowanie opisu
        FavoriteState watchdogState = new FavoriteState();
        // The same supplier goes to the watchdog and to the API callback below; watchdogState is
        // shared by the watchdog, the dismiss listener and the callback.
        TextSupplier detailsSupplier = new TextSupplier(this, context, series, 10);
        Runnable watchdogRunnable = new VodWatchdogTask(series, watchdogState, infoTextView, dialog, detailsSupplier);

        Thread watchdogThread = new Thread(watchdogRunnable);
        watchdogThread.setName("series-watchdog-" + series.getSeries_id());
        // As a daemon, the watchdog thread does not keep the process alive; its name carries the
        // series id.
        watchdogThread.setDaemon(true);
        watchdogThread.start();

        // Sprzątanie po zamknięciu dialogu (np. przez back)
        dialog.setOnDismissListener(new DismissWatchdog(series, watchdogState, watchdogThread, 0));

        AppLogger.logger.debug("Series watchdog thread started for series_id=%d (8s, raw Thread)", series.getSeries_id());

        settings.checkFavorite("series_" + series.getSeries_id(), new FetchCallback(dialog, context, resolution, 0));

        // --- Pobierz pełne info z API ---
        AppLogger.logger.debug("Series info fetch starting for series_id=%d (cancelling any in-flight call)", series.getSeries_id());
        // Anuluj poprzednie zapytanie, jeśli istnieje
        Call previousCall = pendingCall;
        // Any earlier request is cancelled before a new one replaces it, so only the newest
        // dialog's fetch stays live.
        if (previousCall != null) {
            previousCall.cancel();
        }

        ApiService service;
        // createService rejects an invalid URL with IllegalArgumentException; the dialog then
        // keeps its basic details, the watchdog keeps running and no request is made.
        try {
            service = ApiClientFactory.createService(serverUrl);
        } catch (IllegalArgumentException e) {
            AppLogger.logger.error("Invalid server URL; skipping series info fetch", e);
            return;
        }

        // Stored before enqueue so that a later dialog or onDetachedFromRecyclerView can cancel
        // it.
        pendingCall = service.getSeriesInfo(username, password, series.getSeries_id());
        pendingCall.enqueue(new VodInfoCallback(this, series, dialog, watchdogThread, context, watchdogState, infoTextView, detailsSupplier, 2));
    }
}
