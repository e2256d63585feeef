/*
 * Handles a popup-menu choice on a recently watched item by comparing the clicked title with the
 * favorite label and with localized menu strings. The favorite choice adds or removes the item
 * through the shared repository, and removal from recently watched is launched as a coroutine in
 * the repository's view-model scope. The EPG and archive choices build dialogs from the view
 * model's per-channel EPG map. The info choice opens a loading dialog for VOD or series items,
 * starts a watchdog thread and enqueues a network call whose callback receives that dialog. Every
 * dialog first dismisses the adapter's current one and is then stored as current.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import android.widget.Toast;
import com.garrobex.app.R;
import com.garrobex.app.api.ApiService;
import com.garrobex.app.models.EpgEntry;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.RecentlyWatchedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelKt;

import java.util.Comparator;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import retrofit2.Call;

/// Click handler for the popup menu of a recently watched item
public final class RecentlyWatchedMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Menu title that stands for the favorite toggle; it is compared directly with the clicked
     * title instead of being read from resources.
     */
    public final String favoriteLabel;
    public final RecentlyWatchedViewModel viewModel;
    public final RecentlyWatchedItem item;
    /**
     * Fixed when the listener is built; it decides whether the favorite choice removes or adds.
     */
    public final boolean isFavorite;
    public final Context context;
    /**
     * When true, dialogs adjust their buttons so a remote control can reach them.
     */
    public final boolean tvMode;

    public RecentlyWatchedMenuListener(String label, RecentlyWatchedViewModel viewModel, RecentlyWatchedItem item,
                                 boolean isFavorite, Context context, boolean tvMode) {
        this.favoriteLabel = label;
        this.viewModel = viewModel;
        this.item = item;
        this.isFavorite = isFavorite;
        this.context = context;
        this.tvMode = tvMode;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        String label = this.favoriteLabel;
        RecentlyWatchedViewModel rv = this.viewModel;
        Map<String, List<EpgEntry>> epgMap = rv.epgByChannel;
        DataRepository cvm = rv.contentViewModel;
        ChannelAdapter2 adapter = rv.channelAdapter;
        RecentlyWatchedItem rwi = this.item;
        boolean isFav = this.isFavorite;
        Context ctx = this.context;
        boolean tv = this.tvMode;
        CharSequence title = it.getTitle();
        /* Add to / remove from favorites */
        if (Intrinsics.areEqual(title, label)) {
            // The favorite id is the type, an underscore and the stream id, so type "live" with
            // stream 42 gives "live_42"; the current time is stored as the timestamp, and both
            // branches pass this same new object.
            Favorite fav = new Favorite(rwi.getType() + "_" + rwi.getStreamId(), rwi.getStreamId(),
                rwi.getName(), rwi.getStreamIcon(), rwi.getCategoryId(), rwi.getType(),
                rwi.getServerUrl(), rwi.getUsername(), rwi.getPassword(), System.currentTimeMillis(),
                rwi.getContainerExtension(), rwi.getEpgChannelId(), null, cvm.playlistId);
            if (isFav) {
                cvm.removeFavorite(fav);
                Toaster.show(ctx, ctx.getString(R.string.removed_from_favorites, rwi.getName()), Toast.LENGTH_SHORT);
                return true;
            }
            cvm.addFavorite(fav);
            Toaster.show(ctx, ctx.getString(R.string.added_to_favorites, rwi.getName()), Toast.LENGTH_SHORT);
            return true;
            /* Remove from recently watched */
        } else if (Intrinsics.areEqual(title, ctx.getString(R.string.confirm_remove_from_recently_watched_title))) {
            String id = rwi.getId();
            String type = rwi.getType();
            // Runs asynchronously in the repository's view-model scope, so this method returns
            // true before the removal completes.
            BuildersKt.launch(ViewModelKt.getViewModelScope(cvm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecentItemRemover(cvm, id, type, null));
            return true;
            /* Show EPG */
        } else if (Intrinsics.areEqual(title, ctx.getString(R.string.show_epg))) {
            String epgId = rwi.getEpgChannelId();
            // A null or blank EPG channel id, or one missing from the map, gives null, and the
            // branch then shows no dialog.
            List<EpgEntry> entries = (epgId == null || StringsKt.isBlank(epgId)) ? null : epgMap.get(epgId);
            if (entries != null) {
                long now = System.currentTimeMillis();
                // The upcoming list only looks ahead this far: 12 h is 43,200,000 ms.
                long twelveHr = now + (12 * 60 * 60 * 1000);
                // Sorted by start ascending; EPG timestamps are in seconds, so every comparison
                // below multiplies them by 1000 to match currentTimeMillis.
                List<EpgEntry> sorted = CollectionsKt.sortedWith(entries, Comparator.comparingLong(EpgEntry::getStartTimestamp));
                EpgEntry current = null;
                // The current programme is the first entry whose start <= now < stop.
                findCurrent: for (EpgEntry e : sorted) {
                    if (now >= e.getStartTimestamp() * 1000L && now < e.getStopTimestamp() * 1000L) {
                        current = e; break findCurrent;
                    }
                }
                // If nothing is airing now, the earliest later entry is treated as current, so the
                // dialog still names a programme.
                if (current == null) {
                    for (EpgEntry e : sorted) {
                        if (now < e.getStartTimestamp() * 1000L) { current = e; break; }
                    }
                }
                // Upcoming entries start at or after the current one ends, or at or after now when
                // there is none, and before the 12-hour limit; with now at 10:00 and the current
                // show ending 10:30, an entry at 10:30 counts and one at 22:00 does not.
                long endNow = current != null ? current.getStopTimestamp() * 1000L : now;
                List<EpgEntry> upcoming = new ArrayList<>();
                for (EpgEntry e : sorted) {
                    long st = e.getStartTimestamp() * 1000L;
                    if (st >= endNow && st < twelveHr) upcoming.add(e);
                }
                // At most 13 upcoming programmes are listed.
                List<EpgEntry> next = CollectionsKt.take(upcoming, 13);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                String chTitle = ctx.getString(R.string.channel_title, rwi.getName());
                // The bold span covers characters 0 to the title length, which is exactly the
                // channel title just appended to the empty builder.
                sb.append(chTitle).setSpan(new StyleSpan(Typeface.BOLD), 0, chTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append("\n\n");
                String curTitle = current != null ? current.getTitle() : null;
                if (curTitle == null) curTitle = ctx.getString(R.string.no_data);
                String curLine = ctx.getString(R.string.channel_current_program, curTitle);
                // Starting the span at sb.length() minus the line length makes it cover only the
                // line just appended.
                sb.append(curLine).setSpan(new StyleSpan(Typeface.BOLD), sb.length() - curLine.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append("\n");
                String curTime = current != null ? current.getFormattedTime() : null;
                if (curTime == null) curTime = ctx.getString(R.string.no_data);
                String timeLine = ctx.getString(R.string.channel_time, curTime);
                sb.append(timeLine).setSpan(new StyleSpan(Typeface.BOLD), sb.length() - timeLine.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append("\n");
                String desc = current != null ? current.getDescription() : null;
                if (desc == null) { desc = ctx.getString(R.string.no_data); }
                else { if (StringsKt.isBlank(desc)) desc = null; if (desc == null) desc = ctx.getString(R.string.no_data); }
                String descLine = ctx.getString(R.string.channel_description, desc);
                sb.append(descLine);
                sb.append("\n\n");
                if (!next.isEmpty()) {
                    String upLabel = ctx.getString(R.string.channel_upcoming_programs);
                    sb.append(upLabel).setSpan(new StyleSpan(Typeface.BOLD), sb.length() - upLabel.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append("\n");
                    // Each upcoming programme becomes one line of the form "time: title".
                    for (EpgEntry e : next) sb.append(e.getFormattedTime() + ": " + e.getTitle() + "\n");
                } else {
                    sb.append(ctx.getString(R.string.no_upcoming_programs));
                    sb.append("\n");
                }
                AlertDialog ad = new AlertDialog.Builder(ctx, R.style.DarkAlertDialogTheme)
                    .setTitle(ctx.getString(R.string.channel_dialog_title))
                    .setMessage(sb)
                    .setPositiveButton(android.R.string.ok, (dlg, which) -> { })
                    .create();
                // The old dialog is dismissed before the new one becomes current, so they do not
                // stack.
                AlertDialog prev = adapter.currentDialog;
                if (prev != null) prev.dismiss();
                adapter.currentDialog = ad;
                // The dismiss listener gets both the adapter and this dialog.
                ad.setOnDismissListener(new DialogDismissListener(adapter, ad, 1));
                ad.show();
                // On TV the positive button gets focus so the remote can close the dialog.
                if (tv) { View b = ad.getButton(DialogInterface.BUTTON_POSITIVE); if (b != null) b.requestFocus(); }
                return true;
            }
            /* Watch archive */
        } else if (Intrinsics.areEqual(title, ctx.getString(R.string.watch_archive))) {
            String epgId = rwi.getEpgChannelId();
            List<EpgEntry> entries = (epgId == null || StringsKt.isBlank(epgId)) ? null : epgMap.get(epgId);
            if (entries != null) {
                long now = System.currentTimeMillis();
                List<EpgEntry> clean = new ArrayList<>();
                // Entries whose title contains "off air", in any letter case, are dropped; this
                // branch works from the unsorted entries.
                for (EpgEntry e : entries) { if (!StringsKt.contains(e.getTitle(), "off air", true)) clean.add(e); }
                List<EpgEntry> past = new ArrayList<>();
                // Only programmes that ended before now can be replayed.
                for (EpgEntry e : clean) { if (e.getStopTimestamp() * 1000L < now) past.add(e); }
                // Newest programme first.
                List<EpgEntry> sorted = CollectionsKt.sortedWith(past, Comparator.comparingLong(EpgEntry::getStartTimestamp).reversed());
                if (sorted.isEmpty()) {
                    // When nothing is left after filtering, a toast is shown and no dialog.
                    Toaster.show(ctx, ctx.getString(R.string.no_archive_items_available), Toast.LENGTH_SHORT);
                } else {
                    List<String> display = new ArrayList<>(sorted.size());
                    // Rows are built in the same order as sorted, the list handed to the
                    // item-click listener.
                    for (EpgEntry e : sorted) display.add("⏪ " + e.getFormattedArchiveTime() + " - " + e.getTitle());
                    ArrayAdapter<String> arr = new ArrayAdapter<>(ctx, R.layout.dialog_list_item, display);
                    AlertDialog ad = new AlertDialog.Builder(this.context, R.style.DarkAlertDialogTheme)
                        .setTitle("Archiwum: " + rwi.getName())
                        .setAdapter(arr, new DialogActionListener(sorted, rv, rwi, this.context, 5))
                        .setNegativeButton(this.context.getString(R.string.cancel), null)
                        .create();
                    AlertDialog prev = adapter.currentDialog;
                    if (prev != null) prev.dismiss();
                    adapter.currentDialog = ad;
                    ad.setOnDismissListener(new DialogDismissListener(adapter, ad, 0));
                    ad.show();
                    // On TV the cancel button is made focusable and given a focus background; a
                    // failure there is logged and the dialog stays open.
                    if (tv) {
                        View b = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
                        if (b != null) b.setFocusable(true);
                        if (b != null) {
                            try { b.setBackgroundResource(R.drawable.button_focus_selector); }
                            catch (Exception e) { AppLogger.logger.error("Error setting TV background for archive EPG list dialog button.", e); }
                        }
                    }
                }
            }
            /* Channel dialog / VOD / series info */
        } else if (Intrinsics.areEqual(title, ctx.getString(R.string.channel_dialog_title))) {
            // The VOD branch has no return of its own; the series check below then fails and the
            // method ends with true.
            if (Intrinsics.areEqual(rwi.getType(), "vod")) {
                String noDesc = ctx.getString(R.string.no_description_available);
                String noData = ctx.getString(R.string.no_data);
                String vodTitle = ctx.getString(R.string.vod_title, rwi.getName());
                String loading = ctx.getString(R.string.info_description_loading);
                // The dialog starts with a loading placeholder as the description.
                String vodMsg = vodTitle + "\n" + ctx.getString(R.string.vod_description, loading);
                InfoDialogCallback cb = new InfoDialogCallback(ctx, rwi, noDesc, 1);
                TextView tv2 = new TextView(ctx);
                tv2.setText(vodMsg); tv2.setTextSize(16.0f); tv2.setPadding(16, 16, 16, 16);
                // Orientation 1 is vertical.
                LinearLayout ll = new LinearLayout(ctx); ll.setOrientation(1); ll.addView(tv2);
                ScrollView sv = new ScrollView(ctx); sv.addView(ll);
                AlertDialog prev = adapter.currentDialog;
                if (prev != null) prev.dismiss();
                AlertDialog.Builder b = new AlertDialog.Builder(ctx, R.style.DarkAlertDialogTheme)
                    .setTitle(rwi.getName()).setView(sv);
                b.setPositiveButton("OK", null);
                AlertDialog d = adapter.currentDialog = b.create();
                // This state object is shared by the watchdog thread, the dismiss listener and the
                // network callback.
                FavoriteState stateHolder = new FavoriteState();
                // The watchdog runs as a daemon thread, named with the stream id (for example
                // "vod-rw-watchdog-42"), so it does not keep the process alive.
                Thread wd = new Thread(new VodWatchdogTask(rwi, stateHolder, tv2, d, cb));
                wd.setName("vod-rw-watchdog-" + rwi.getStreamId()); wd.setDaemon(true);
                // The dismiss listener receives the watchdog thread and the shared state.
                d.setOnDismissListener(new DismissWatchdog(rwi, stateHolder, wd, 0));
                d.show();
                View ok = d.getButton(DialogInterface.BUTTON_POSITIVE); if (ok != null) ok.requestFocus();
                AppLogger.logger.info("VOD info dialog opened (recentlyWatched) for stream_id=%d, localHasDescription=false", rwi.getStreamId());
                // The thread starts only after the dialog is shown and its OK button has focus.
                wd.start();
                AppLogger.logger.info("VOD watchdog thread started (recentlyWatched) for stream_id=%d (8s, raw Thread)", rwi.getStreamId());
                AppLogger.logger.info("VOD info fetch starting (recentlyWatched) for stream_id=%d", rwi.getStreamId());
                ApiClientFactory companion = ApiClientFactory.companion;
                // The server URL may list several comma-separated addresses, and only the first is
                // used, so "a,b" gives "a"; split always returns at least one element, so first()
                // has something to take.
                ApiService svc = ApiClientFactory.createService((String) CollectionsKt.first(StringsKt.split(rwi.getServerUrl(),
                    new char[]{','}, false, 0)));
                Call prevC = rv.vodCall;
                // Any VOD info call still stored on the view model is cancelled before the slot is
                // replaced.
                if (prevC != null) prevC.cancel();
                rv.vodCall = svc.getVodInfo(rwi.getUsername(), rwi.getPassword(), rwi.getStreamId());
                // The callback gets the dialog, its text view, the shared state, the watchdog and
                // the fallback strings, so it can fill in the result.
                rv.vodCall.enqueue(new ComponentHolder(rv, wd, rwi, d, stateHolder, ctx, noData, noDesc, cb, tv2, 7));
            }
            // Mirrors the VOD branch, but uses the series call slot, the series strings and a
            // different kind value, and returns true itself.
            if (Intrinsics.areEqual(rwi.getType(), "series")) {
                String noDesc = ctx.getString(R.string.no_description_available);
                String noData = ctx.getString(R.string.no_data);
                String st = ctx.getString(R.string.series_title, rwi.getName());
                String loading = ctx.getString(R.string.info_description_loading);
                String msg = st + "\n" + ctx.getString(R.string.series_description, loading);
                InfoDialogCallback cb = new InfoDialogCallback(ctx, rwi, noDesc, 0);
                TextView tv2 = new TextView(ctx);
                tv2.setText(msg); tv2.setTextSize(16.0f); tv2.setPadding(16, 16, 16, 16);
                LinearLayout ll = new LinearLayout(ctx); ll.setOrientation(1); ll.addView(tv2);
                ScrollView sv = new ScrollView(ctx); sv.addView(ll);
                AlertDialog prev = adapter.currentDialog;
                if (prev != null) prev.dismiss();
                AlertDialog.Builder b = new AlertDialog.Builder(ctx, R.style.DarkAlertDialogTheme)
                    .setTitle(rwi.getName()).setView(sv);
                b.setPositiveButton("OK", null);
                AlertDialog d = b.create();
                adapter.currentDialog = d;
                FavoriteState stateHolder = new FavoriteState();
                Thread wd = new Thread(new VodWatchdogTask(rwi, stateHolder, tv2, d, cb));
                wd.setName("series-rw-watchdog-" + rwi.getStreamId()); wd.setDaemon(true);
                d.setOnDismissListener(new DismissWatchdog(rwi, stateHolder, wd, 1));
                d.show();
                View ok = d.getButton(DialogInterface.BUTTON_POSITIVE); if (ok != null) ok.requestFocus();
                AppLogger.logger.info("Series info dialog opened (recentlyWatched) for series_id=%d, localHasDescription=false", rwi.getStreamId());
                wd.start();
                AppLogger.logger.info("Series watchdog thread started (recentlyWatched) for series_id=%d (8s, raw Thread)", rwi.getStreamId());
                AppLogger.logger.info("Series info fetch starting (recentlyWatched) for series_id=%d", rwi.getStreamId());
                ApiClientFactory companion = ApiClientFactory.companion;
                ApiService svc = ApiClientFactory.createService((String) CollectionsKt.first(StringsKt.split(rwi.getServerUrl(),
                    new char[]{','}, false, 0)));
                Call prevC = rv.seriesCall;
                if (prevC != null) prevC.cancel();
                // The stream id is passed as the series id.
                rv.seriesCall = svc.getSeriesInfo(rwi.getUsername(), rwi.getPassword(), rwi.getStreamId());
                rv.seriesCall.enqueue(new ComponentHolder(rv, wd, rwi, d, stateHolder, ctx, noData, noDesc, cb, tv2, 6));
                return true;
            }
        } else { return false; }
        return true;
    }
}
