/*
 * Holds up to ten untyped references whose meaning is fixed by the `kind` value set in each
 * constructor. In the shown code this serves two roles: bundles of bound views (kinds 5, 1 and 0),
 * and a Retrofit callback for a series or VOD info fetch whose result fills a description TextView
 * in a dialog. Each fetch callback first clears the owner's in-flight call field and interrupts
 * the worker thread. It then checks, in order, whether the call was cancelled, whether the dialog
 * is still showing, and the `done` flag on a FavoriteState. That flag may be shared with other
 * code, and it decides whether the fallback text or the fetched text stays on screen.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.garrobex.app.R;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.RecentlyWatchedItem;
import com.garrobex.app.models.SeriesDetails;
import com.garrobex.app.models.SeriesInfo;
import com.garrobex.app.models.VodInfoDetails;
import com.garrobex.app.models.VodInfoResponse;

import j$.util.DesugarCollections;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import okhttp3.Response;

/**
 * Multi-purpose holder: `kind` decides what every Object field holds, so each method reads the
 * fields only in the layout one of the constructors sets up. Kind 8 is a registry, 11 a
 * file-backed store, 10 a provider graph, 9 a player hookup, and 5, 1 and 0 hold views. 3, 4, 6
 * and any other value passed to the eleven-argument constructor select the info-fetch callbacks.
 */
// Kinds 8-11 and the event-record builder stand apart in ComponentHolderLibraryKinds.java (not built).
public final class ComponentHolder implements retrofit2.Callback {
    /**
     * Set once per constructor: 5, 1 or 0 for the view layouts, or the caller's value for the
     * eleven-argument constructor. Both callback methods switch on it with cases 3, 4 and 6, and a
     * default that covers every other value.
     */
    public final int kind;
    /**
     * In the fetch layout this is the title name used when the response's name is null. In the
     * view layouts it holds the Group (kind 5), a TextView (kind 1) or the TabLayout (kind 0).
     */
    public Object lock;
    /**
     * In the fetch layout this is the description shown when the fetched plot or description is
     * null or blank. In the view layouts it holds a TextView (kind 5), the MaterialButton (kind 1)
     * or the Toolbar (kind 0).
     */
    public Object cache;
    /**
     * In the fetch layout this is the fallback text supplier. It is cast to SeriesFallbackSupplier
     * for kinds 3 and 4 and to RecentFallbackSupplier otherwise, and its result is shown whenever
     * no usable details arrive. In the view layouts it holds a TextView or the ViewPager2.
     */
    public Object pending;
    /**
     * In the fetch layout this is a ChannelAdapter2 (kinds 3 and 4) or a RecentlyWatchedViewModel
     * (other kinds). Its in-flight call field is set to null at the start of every callback.
     */
    public Object owner;
    /**
     * In the fetch layout this is a Thread that is interrupted on every response or failure before
     * any other check, so it is stopped whether or not the result is used.
     */
    public Object worker;
    /**
     * In the fetch layout this is the Favorite (kinds 3 and 4) or the RecentlyWatchedItem (other
     * kinds). It is read only for its stream id, which goes into log messages.
     */
    public Object store;
    /**
     * In the fetch layout this is the AlertDialog. If it is no longer showing, the callback leaves
     * the description TextView untouched.
     */
    public Object listeners;
    /**
     * In the fetch layout this is the FavoriteState whose `done` flag records that the description
     * text has already been decided. Callbacks read it and set it to true.
     */
    public Object state;
    /**
     * In the fetch layout this is the TextView whose text the callbacks replace. In the view
     * layouts it holds a TextView.
     */
    public Object metadata;
    /**
     * In the fetch layout this is the Context used to format the title and description string
     * resources. In the view layouts it holds a ProgressBar.
     */
    public Object headerParsers;

    /**
     * Inflates item_channel without attaching it to the parent, then looks up its nine required
     * children in a nested chain. Each lookup runs only after the previous one found its view, and
     * the chain ends in a kind-5 holder.
     */
    public static ComponentHolder inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_channel, viewGroup, false);

        // `id` always holds the id of the lookup in progress. When a lookup returns null, the
        // message below therefore names exactly that view; if channelName is absent, for example,
        // `id` is still R.id.channelName.
        int id = R.id.archiveIcon;
        ImageView archiveIcon = (ImageView) ViewBindings.findChildViewById(inflate, R.id.archiveIcon);
        if (archiveIcon != null) {
            id = R.id.channelIcon;
            ImageView channelIcon = (ImageView) ViewBindings.findChildViewById(inflate, R.id.channelIcon);
            if (channelIcon != null) {
                id = R.id.channelName;
                TextView channelName = (TextView) ViewBindings.findChildViewById(inflate, R.id.channelName);
                if (channelName != null) {
                    id = R.id.currentProgramTime;
                    TextView currentProgramTime = (TextView) ViewBindings.findChildViewById(inflate, R.id.currentProgramTime);
                    if (currentProgramTime != null) {
                        id = R.id.currentProgramTitle;
                        TextView currentProgramTitle = (TextView) ViewBindings.findChildViewById(inflate, R.id.currentProgramTitle);
                        if (currentProgramTitle != null) {
                            id = R.id.epgPreviewGroup;
                            Group epgPreviewGroup = (Group) ViewBindings.findChildViewById(inflate, R.id.epgPreviewGroup);
                            if (epgPreviewGroup != null) {
                                id = R.id.nextProgramTime;
                                TextView nextProgramTime = (TextView) ViewBindings.findChildViewById(inflate, R.id.nextProgramTime);
                                if (nextProgramTime != null) {
                                    id = R.id.nextProgramTitle;
                                    TextView nextProgramTitle = (TextView) ViewBindings.findChildViewById(inflate, R.id.nextProgramTitle);
                                    if (nextProgramTitle != null) {
                                        id = R.id.programProgressBar;
                                        ProgressBar programProgressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.programProgressBar);
                                        // Arguments are passed in the order the kind-5 constructor
                                        // expects; it spreads them across the generic fields, for
                                        // example programProgressBar into headerParsers.
                                        if (programProgressBar != null) {
                                            // Success
                                            return new ComponentHolder((ConstraintLayout) inflate, archiveIcon, channelIcon, channelName, currentProgramTime,
                                                    currentProgramTitle, epgPreviewGroup, nextProgramTime, nextProgramTitle, programProgressBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one lookup returned null. getResourceName turns the stored id into its
        // resource name, so the message shows a readable name rather than a raw integer.
        Preconditions.nullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        // This null return is reached only if the preceding call returns normally.
        return null;
    }

    /**
     * Handles a failed fetch in a fixed order: clear the owner's call field, interrupt the worker,
     * then test cancellation, dialog visibility and `done`. Only when all three pass does it set
     * `done`, log the error with the throwable, and show the supplier's fallback text.
     */
    @Override // retrofit2.Callback
    public void onFailure(retrofit2.Call call, Throwable th) {
        // Each case casts the fields to the fetch-layout types, so a holder built by one of the
        // view constructors does not fit these branches.
        switch (this.kind) {
            case 3: {
                // Series info failure (favorites)
                SeriesFallbackSupplier getFallbackText = (SeriesFallbackSupplier) this.pending;
                FavoriteState favorite = (FavoriteState) this.state;
                Favorite favorite2 = (Favorite) this.store;
                AlertDialog binding = (AlertDialog) this.listeners;
                TextView textView = (TextView) this.metadata;
                ChannelAdapter2 adapter = (ChannelAdapter2) this.owner;
                Thread thread = (Thread) this.worker;
                // The adapter's field is cleared before any check, so it forgets this call even
                // when the result is then ignored because of cancellation or a closed dialog.
                adapter.pendingJobs = null;
                thread.interrupt();
                // Cancellation is tested first, so a cancelled call is logged as cancelled even if
                // the dialog has also closed.
                if (call.isCanceled()) {
                    AppLogger.tree.debug("Series info fetch cancelled (favorites) for series_id=%d", favorite2.getStreamId());
                } else if (!binding.isShowing()) {
                    AppLogger.tree.debug("Series info update skipped \u2014 dialog dismissed (favorites) for series_id=%d", favorite2.getStreamId());
                } else if (favorite.done) {
                    AppLogger.tree.debug("Series info failure after timeout \u2014 keeping fallback (favorites) for series_id=%d", favorite2.getStreamId());
                } else {
                    // Setting `done` marks the text as decided. A later response with a blank
                    // description then keeps this fallback, while one with a real description can
                    // still replace it.
                    favorite.done = true;
                    AppLogger.tree.error("Series info fetch failed (favorites) for series_id=%d", th, favorite2.getStreamId());
                    textView.setText((CharSequence) getFallbackText.invoke());
                }
                return;
            }
            // Same sequence as case 3, except the ChannelAdapter2 field cleared is epgSource and
            // the log speaks of stream ids.
            case 4: {
                // VOD info failure (favorites)
                SeriesFallbackSupplier getFallbackText = (SeriesFallbackSupplier) this.pending;
                FavoriteState favorite = (FavoriteState) this.state;
                Favorite favorite2 = (Favorite) this.store;
                AlertDialog binding = (AlertDialog) this.listeners;
                TextView textView = (TextView) this.metadata;
                ChannelAdapter2 adapter = (ChannelAdapter2) this.owner;
                Thread thread = (Thread) this.worker;
                adapter.epgSource = null;
                thread.interrupt();
                if (call.isCanceled()) {
                    AppLogger.tree.debug("VOD info fetch cancelled (favorites) for stream_id=%d", favorite2.getStreamId());
                } else if (!binding.isShowing()) {
                    AppLogger.tree.debug("VOD info update skipped \u2014 dialog dismissed (favorites) for stream_id=%d", favorite2.getStreamId());
                } else if (favorite.done) {
                    AppLogger.tree.debug("VOD info failure after timeout \u2014 keeping fallback (favorites) for stream_id=%d", favorite2.getStreamId());
                } else {
                    favorite.done = true;
                    AppLogger.tree.error("VOD info fetch failed (favorites) for stream_id=%d", th, favorite2.getStreamId());
                    textView.setText((CharSequence) getFallbackText.invoke());
                }
                return;
            }
            // Same sequence for the recently-watched series fetch; here the call field cleared is
            // seriesCall on the RecentlyWatchedViewModel.
            case 6: {
                // Series info failure (recently watched)
                RecentFallbackSupplier getFallbackText = (RecentFallbackSupplier) this.pending;
                FavoriteState favorite = (FavoriteState) this.state;
                RecentlyWatchedItem item = (RecentlyWatchedItem) this.store;
                AlertDialog binding = (AlertDialog) this.listeners;
                TextView textView = (TextView) this.metadata;
                RecentlyWatchedViewModel viewModel = (RecentlyWatchedViewModel) this.owner;
                Thread thread = (Thread) this.worker;
                viewModel.seriesCall = null;
                thread.interrupt();
                if (call.isCanceled()) {
                    AppLogger.tree.debug("Series info fetch cancelled (recentlyWatched) for series_id=%d", item.getStreamId());
                } else if (!binding.isShowing()) {
                    AppLogger.tree.debug("Series info update skipped \u2014 dialog dismissed (recentlyWatched) for series_id=%d", item.getStreamId());
                } else if (favorite.done) {
                    AppLogger.tree.debug("Series info failure after timeout \u2014 keeping fallback (recentlyWatched) for series_id=%d", item.getStreamId());
                } else {
                    favorite.done = true;
                    AppLogger.tree.error("Series info fetch failed (recentlyWatched) for series_id=%d", th, item.getStreamId());
                    textView.setText((CharSequence) getFallbackText.invoke());
                }
                return;
            }
            // Handles every kind other than 3, 4 and 6, treating it as the recently-watched VOD
            // fetch and clearing vodCall on the view model.
            default: {
                // VOD info failure (recently watched)
                RecentFallbackSupplier getFallbackText = (RecentFallbackSupplier) this.pending;
                FavoriteState favorite = (FavoriteState) this.state;
                RecentlyWatchedItem item = (RecentlyWatchedItem) this.store;
                AlertDialog binding = (AlertDialog) this.listeners;
                TextView textView = (TextView) this.metadata;
                RecentlyWatchedViewModel viewModel = (RecentlyWatchedViewModel) this.owner;
                Thread thread = (Thread) this.worker;
                viewModel.vodCall = null;
                thread.interrupt();
                if (call.isCanceled()) {
                    AppLogger.tree.debug("VOD info fetch cancelled (recentlyWatched) for stream_id=%d", item.getStreamId());
                } else if (!binding.isShowing()) {
                    AppLogger.tree.debug("VOD info update skipped \u2014 dialog dismissed (recentlyWatched) for stream_id=%d", item.getStreamId());
                } else if (favorite.done) {
                    AppLogger.tree.debug("VOD info failure after timeout \u2014 keeping fallback (recentlyWatched) for stream_id=%d", item.getStreamId());
                } else {
                    favorite.done = true;
                    AppLogger.tree.error("VOD info fetch failed (recentlyWatched) for stream_id=%d", th, item.getStreamId());
                    textView.setText((CharSequence) getFallbackText.invoke());
                }
                return;
            }
        }
    }

    /**
     * Applies the same clearing, interrupt and gating order as onFailure, then builds the
     * description text from the response. Unlike onFailure, a response can override an already-set
     * `done` when it brings a real description.
     */
    @Override // retrofit2.Callback
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        int kind = this.kind;
        // Both detail holders start as null, so each stays null when the body or its info is
        // missing, and that routes the branch below to the fallback text.
        VodInfoDetails vodDetails = null;
        SeriesDetails seriesDetails = null;
        switch (kind) {
            case 3: {
                // Series info response (favorites)
                SeriesFallbackSupplier getFallbackText = (SeriesFallbackSupplier) this.pending;
                Context context = (Context) this.headerParsers;
                Favorite favorite = (Favorite) this.store;
                Object body = response.body();
                Response raw = response.raw();
                // Success comes from OkHttp's raw response, true for status codes 200 to 299. A
                // non-2xx reply gives null details and the fallback text.
                boolean successful = raw.isSuccessful();
                ((ChannelAdapter2) this.owner).pendingJobs = null;
                ((Thread) this.worker).interrupt();
                if (call.isCanceled()) {
                    AppLogger.tree.debug("Series info fetch cancelled (favorites) for series_id=%d", favorite.getStreamId());
                } else if (!((AlertDialog) this.listeners).isShowing()) {
                    AppLogger.tree.debug("Series info update skipped \u2014 dialog dismissed (favorites) for series_id=%d", favorite.getStreamId());
                } else {
                    SeriesInfo info;
                    SeriesDetails infoDetails;
                    // Details count only for a successful call with a non-null body; otherwise
                    // infoDetails is null and hasDescription is false.
                    if (successful && (info = (SeriesInfo) body) != null) {
                        infoDetails = info.getInfo();
                    } else {
                        infoDetails = null;
                    }
                    String plot;
                    // hasDescription requires a non-null plot that StringFunctions.isBlank does
                    // not consider blank.
                    boolean hasDescription = infoDetails != null && (plot = infoDetails.getPlot()) != null && !StringFunctions.isBlank(plot);
                    FavoriteState fetchState = (FavoriteState) this.state;
                    // Worked cases. If `done` is true and the plot is "A heist story",
                    // hasDescription is true and the full text replaces the fallback. If `done` is
                    // true and the plot is blank, or the status was 500, the fallback stays. If
                    // `done` is false, text is always written, possibly the fallback.
                    if (fetchState.done && !hasDescription) {
                        AppLogger.tree.debug("Series info response after timeout \u2014 keeping fallback (favorites) for series_id=%d", favorite.getStreamId());
                    } else {
                        fetchState.done = true;
                        String text;
                        // A non-2xx status logs a warning with the code, such as 404, and shows
                        // the fallback text.
                        if (successful) {
                            SeriesInfo bodyInfo = (SeriesInfo) body;
                            if (bodyInfo != null) {
                                seriesDetails = bodyInfo.getInfo();
                            }
                            // seriesDetails is read again from the body here; if the body or its
                            // info is null, the fallback supplier provides the text instead.
                            if (seriesDetails != null) {
                                LogTree logger = AppLogger.tree;
                                Integer streamId = favorite.getStreamId();
                                String currentPlot = seriesDetails.getPlot();
                                // The logged hasDescription is recomputed from the current plot
                                // with the same null-or-blank test used for the `done` override.
                                logger.debug("Series info fetch success (favorites) for series_id=%d, hasDescription=%b", streamId, !(currentPlot == null || StringFunctions.isBlank(currentPlot)));
                                String name = seriesDetails.getName();
                                // The title uses the fetched name, or the string in `lock` when
                                // the name is null. An empty fetched name is kept, since only null
                                // is tested.
                                String title = context.getString(R.string.series_title, name == null ? (String) this.lock : name);
                                String descriptionPlot = seriesDetails.getPlot();
                                // The text is the formatted title, a newline, then the formatted
                                // description. For example, with name null, lock "Show" and plot "
                                // ", the title is formatted with "Show" and the description with
                                // the string in `cache`.
                                text = StringConcat.concat(title, "\n", context.getString(R.string.series_description, descriptionPlot != null && !StringFunctions.isBlank(descriptionPlot) ? seriesDetails.getPlot() : (String) this.cache));
                            } else {
                                AppLogger.tree.debug("Series info fetch success (favorites) for series_id=%d, hasDescription=false (null body/info)", favorite.getStreamId());
                                text = (String) getFallbackText.invoke();
                            }
                        } else {
                            AppLogger.tree.warn("Series info fetch unsuccessful (favorites) for series_id=%d: code=%d", favorite.getStreamId(), raw.code());
                            text = (String) getFallbackText.invoke();
                        }
                        ((TextView) this.metadata).setText(text);
                    }
                }
                return;
            }
            // Mirrors case 3 for VOD details, using getDescription instead of getPlot and the
            // vod_title and vod_description strings.
            case 4: {
                // VOD info response (favorites)
                SeriesFallbackSupplier getFallbackText = (SeriesFallbackSupplier) this.pending;
                Context context = (Context) this.headerParsers;
                Favorite favorite = (Favorite) this.store;
                Object body = response.body();
                Response raw = response.raw();
                // epgSource on the adapter is cleared right after this, before any check.
                boolean successful = raw.isSuccessful();
                ((ChannelAdapter2) this.owner).epgSource = null;
                ((Thread) this.worker).interrupt();
                if (call.isCanceled()) {
                    AppLogger.tree.debug("VOD info fetch cancelled (favorites) for stream_id=%d", favorite.getStreamId());
                } else if (!((AlertDialog) this.listeners).isShowing()) {
                    AppLogger.tree.debug("VOD info update skipped \u2014 dialog dismissed (favorites) for stream_id=%d", favorite.getStreamId());
                } else {
                    VodInfoResponse info;
                    VodInfoDetails infoDetails;
                    if (successful && (info = (VodInfoResponse) body) != null) {
                        infoDetails = info.getInfo();
                    } else {
                        infoDetails = null;
                    }
                    String description;
                    // hasDescription here tests the VOD description for null or blank.
                    boolean hasDescription = infoDetails != null && (description = infoDetails.getDescription()) != null && !StringFunctions.isBlank(description);
                    FavoriteState fetchState = (FavoriteState) this.state;
                    // Same override rule as the series branch: once `done` is set, only a
                    // successful reply with a non-blank description replaces the text.
                    if (fetchState.done && !hasDescription) {
                        AppLogger.tree.debug("VOD info response after timeout \u2014 keeping fallback (favorites) for stream_id=%d", favorite.getStreamId());
                    } else {
                        fetchState.done = true;
                        String text;
                        if (successful) {
                            VodInfoResponse bodyInfo = (VodInfoResponse) body;
                            if (bodyInfo != null) {
                                vodDetails = bodyInfo.getInfo();
                            }
                            if (vodDetails != null) {
                                LogTree logger = AppLogger.tree;
                                Integer streamId = favorite.getStreamId();
                                String currentDescription = vodDetails.getDescription();
                                logger.debug("VOD info fetch success (favorites) for stream_id=%d, hasDescription=%b", streamId, !(currentDescription == null || StringFunctions.isBlank(currentDescription)));
                                String name = vodDetails.getName();
                                // A null VOD name falls back to the string in `lock`.
                                String title = context.getString(R.string.vod_title, name == null ? (String) this.lock : name);
                                String shownDescription = vodDetails.getDescription();
                                // A null or blank description falls back to the string in `cache`,
                                // and the two formatted parts are joined with a newline.
                                text = StringConcat.concat(title, "\n", context.getString(R.string.vod_description, shownDescription != null && !StringFunctions.isBlank(shownDescription) ? vodDetails.getDescription() : (String) this.cache));
                            } else {
                                AppLogger.tree.debug("VOD info fetch success (favorites) for stream_id=%d, hasDescription=false (null body/info)", favorite.getStreamId());
                                text = (String) getFallbackText.invoke();
                            }
                        } else {
                            AppLogger.tree.warn("VOD info fetch unsuccessful (favorites) for stream_id=%d: code=%d", favorite.getStreamId(), raw.code());
                            text = (String) getFallbackText.invoke();
                        }
                        ((TextView) this.metadata).setText(text);
                    }
                }
                return;
            }
            // Mirrors case 3 for the recently-watched series fetch, clearing seriesCall on the
            // view model instead of an adapter field.
            case 6: {
                // Series info response (recently watched)
                RecentFallbackSupplier getFallbackText = (RecentFallbackSupplier) this.pending;
                Context context = (Context) this.headerParsers;
                RecentlyWatchedItem item = (RecentlyWatchedItem) this.store;
                Object body = response.body();
                Response raw = response.raw();
                // The view model's seriesCall is cleared right after this, before the gating
                // checks.
                boolean successful = raw.isSuccessful();
                ((RecentlyWatchedViewModel) this.owner).seriesCall = null;
                ((Thread) this.worker).interrupt();
                if (call.isCanceled()) {
                    AppLogger.tree.debug("Series info fetch cancelled (recentlyWatched) for series_id=%d", item.getStreamId());
                } else if (!((AlertDialog) this.listeners).isShowing()) {
                    AppLogger.tree.debug("Series info update skipped \u2014 dialog dismissed (recentlyWatched) for series_id=%d", item.getStreamId());
                } else {
                    SeriesInfo info;
                    SeriesDetails infoDetails;
                    if (successful && (info = (SeriesInfo) body) != null) {
                        infoDetails = info.getInfo();
                    } else {
                        infoDetails = null;
                    }
                    String plot;
                    boolean hasDescription = infoDetails != null && (plot = infoDetails.getPlot()) != null && !StringFunctions.isBlank(plot);
                    FavoriteState fetchState = (FavoriteState) this.state;
                    // As in the favorites branch, a late reply without a plot leaves the text
                    // already decided in place.
                    if (fetchState.done && !hasDescription) {
                        AppLogger.tree.debug("Series info response after timeout \u2014 keeping fallback (recentlyWatched) for series_id=%d", item.getStreamId());
                    } else {
                        fetchState.done = true;
                        String text;
                        if (successful) {
                            SeriesInfo bodyInfo = (SeriesInfo) body;
                            if (bodyInfo != null) {
                                seriesDetails = bodyInfo.getInfo();
                            }
                            if (seriesDetails != null) {
                                LogTree logger = AppLogger.tree;
                                Integer streamId = item.getStreamId();
                                String currentPlot = seriesDetails.getPlot();
                                logger.debug("Series info fetch success (recentlyWatched) for series_id=%d, hasDescription=%b", streamId, !(currentPlot == null || StringFunctions.isBlank(currentPlot)));
                                String name = seriesDetails.getName();
                                String title = context.getString(R.string.series_title, name == null ? (String) this.lock : name);
                                String descriptionPlot = seriesDetails.getPlot();
                                // A null or blank plot is replaced by the string in `cache`, and
                                // title and description are joined with a newline.
                                text = StringConcat.concat(title, "\n", context.getString(R.string.series_description, descriptionPlot != null && !StringFunctions.isBlank(descriptionPlot) ? seriesDetails.getPlot() : (String) this.cache));
                            } else {
                                AppLogger.tree.debug("Series info fetch success (recentlyWatched) for series_id=%d, hasDescription=false (null body/info)", item.getStreamId());
                                text = (String) getFallbackText.invoke();
                            }
                        } else {
                            AppLogger.tree.warn("Series info fetch unsuccessful (recentlyWatched) for series_id=%d: code=%d", item.getStreamId(), raw.code());
                            text = (String) getFallbackText.invoke();
                        }
                        ((TextView) this.metadata).setText(text);
                    }
                }
                return;
            }
            // Covers every other kind as the recently-watched VOD fetch, clearing vodCall on the
            // view model.
            default: {
                // VOD info response (recently watched)
                RecentFallbackSupplier getFallbackText = (RecentFallbackSupplier) this.pending;
                Context context = (Context) this.headerParsers;
                RecentlyWatchedItem item = (RecentlyWatchedItem) this.store;
                Object body = response.body();
                Response raw = response.raw();
                // vodCall is cleared right after this, before the gating checks.
                boolean successful = raw.isSuccessful();
                ((RecentlyWatchedViewModel) this.owner).vodCall = null;
                ((Thread) this.worker).interrupt();
                if (call.isCanceled()) {
                    AppLogger.tree.debug("VOD info fetch cancelled (recentlyWatched) for stream_id=%d", item.getStreamId());
                } else if (!((AlertDialog) this.listeners).isShowing()) {
                    AppLogger.tree.debug("VOD info update skipped \u2014 dialog dismissed (recentlyWatched) for stream_id=%d", item.getStreamId());
                } else {
                    VodInfoResponse info;
                    VodInfoDetails infoDetails;
                    if (successful && (info = (VodInfoResponse) body) != null) {
                        infoDetails = info.getInfo();
                    } else {
                        infoDetails = null;
                    }
                    String description;
                    boolean hasDescription = infoDetails != null && (description = infoDetails.getDescription()) != null && !StringFunctions.isBlank(description);
                    FavoriteState fetchState = (FavoriteState) this.state;
                    // A late reply without a description keeps the text already decided.
                    if (fetchState.done && !hasDescription) {
                        AppLogger.tree.debug("VOD info response after timeout \u2014 keeping fallback (recentlyWatched) for stream_id=%d", item.getStreamId());
                    } else {
                        fetchState.done = true;
                        String text;
                        if (successful) {
                            VodInfoResponse bodyInfo = (VodInfoResponse) body;
                            if (bodyInfo != null) {
                                vodDetails = bodyInfo.getInfo();
                            }
                            if (vodDetails != null) {
                                LogTree logger = AppLogger.tree;
                                Integer streamId = item.getStreamId();
                                String currentDescription = vodDetails.getDescription();
                                logger.debug("VOD info fetch success (recentlyWatched) for stream_id=%d, hasDescription=%b", streamId, !(currentDescription == null || StringFunctions.isBlank(currentDescription)));
                                String name = vodDetails.getName();
                                String title = context.getString(R.string.vod_title, name == null ? (String) this.lock : name);
                                String shownDescription = vodDetails.getDescription();
                                // A null or blank description is replaced by the string in
                                // `cache`, and title and description are joined with a newline.
                                text = StringConcat.concat(title, "\n", context.getString(R.string.vod_description, shownDescription != null && !StringFunctions.isBlank(shownDescription) ? vodDetails.getDescription() : (String) this.cache));
                            } else {
                                AppLogger.tree.debug("VOD info fetch success (recentlyWatched) for stream_id=%d, hasDescription=false (null body/info)", item.getStreamId());
                                text = (String) getFallbackText.invoke();
                            }
                        } else {
                            AppLogger.tree.warn("VOD info fetch unsuccessful (recentlyWatched) for stream_id=%d: code=%d", item.getStreamId(), raw.code());
                            text = (String) getFallbackText.invoke();
                        }
                        ((TextView) this.metadata).setText(text);
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind-5 layout: root in owner, archiveIcon in worker, channelIcon in store, channelName in
     * metadata, currentProgramTime in listeners, currentProgramTitle in state, the Group in lock,
     * nextProgramTime in cache, nextProgramTitle in pending and the ProgressBar in headerParsers.
     * inflate passes its views in this order.
     */
    public ComponentHolder(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3, Group group, TextView textView4, TextView textView5, ProgressBar progressBar) {
        this.kind = 5;
        this.owner = constraintLayout;
        this.worker = imageView;
        this.store = imageView2;
        this.metadata = textView;
        this.listeners = textView2;
        this.state = textView3;
        this.lock = group;
        this.cache = textView4;
        this.pending = textView5;
        this.headerParsers = progressBar;
    }

    /**
     * The last argument becomes the kind, and it must agree with the argument types. For kinds 3
     * and 4, owner must be a ChannelAdapter2 and item a Favorite; for other kinds, a
     * RecentlyWatchedViewModel and a RecentlyWatchedItem. getFallbackText must also be the
     * supplier type the callbacks cast to, or those casts throw ClassCastException.
     */
    public ComponentHolder(Object owner, Thread thread, Object item, AlertDialog binding, FavoriteState state, Context context, String str, String str2, ProviderFunction getFallbackText, TextView descriptionTextView, int i) {
        this.kind = i;
        this.owner = owner;
        this.worker = thread;
        this.store = item;
        this.listeners = binding;
        this.state = state;
        this.headerParsers = context;
        this.lock = str;
        this.cache = str2;
        this.pending = getFallbackText;
        this.metadata = descriptionTextView;
    }

    /**
     * Kind-1 layout: the FrameLayout goes in store, the TextViews in metadata, owner, worker,
     * state, lock and pending, the second RelativeLayout in listeners, the ProgressBar in
     * headerParsers and the MaterialButton in cache.
     */
    public ComponentHolder(RelativeLayout relativeLayout, FrameLayout b, TextView c, TextView e, TextView f, RelativeLayout g, TextView h, TextView i, ProgressBar d, MaterialButton j, TextView k) {
        this.kind = 1;
        this.store = b;
        this.metadata = c;
        this.owner = e;
        this.worker = f;
        this.listeners = g;
        this.state = h;
        this.lock = i;
        this.headerParsers = d;
        this.cache = j;
        this.pending = k;
    }

    /**
     * Kind-0 layout: root in owner, vodFrame in store, the two LinearLayouts in listeners and
     * state, chNumberText in metadata, the separator ConstraintLayout in worker, the ProgressBar
     * in headerParsers, the TabLayout in lock, the Toolbar in cache and the ViewPager2 in pending.
     */
    public ComponentHolder(ConstraintLayout constraintLayout, FrameLayout vodFrame, LinearLayout vodControlsContainer, LinearLayout channelNavigationIndicator, TextView chNumberText, ConstraintLayout smallNavSeparator, ProgressBar loadingIndicator, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager2) {
        this.kind = 0;
        this.owner = constraintLayout;
        this.store = vodFrame;
        this.listeners = vodControlsContainer;
        this.state = channelNavigationIndicator;
        this.metadata = chNumberText;
        this.worker = smallNavSeparator;
        this.headerParsers = loadingIndicator;
        this.lock = tabLayout;
        this.cache = toolbar;
        this.pending = viewPager2;
    }

}
