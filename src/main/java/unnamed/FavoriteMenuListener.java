/*
 * Handles the popup menu for one favorite by matching the clicked item's title against known
 * labels: remove, show EPG, watch archive, or the info title. Remove deletes the favorite through
 * the host's request factory and shows a toast. The EPG and archive branches read the host's
 * per-channel EPG list and show either a styled summary of the current and upcoming programs or a
 * newest-first list of finished ones. The info branch, for vod or series favorites, shows a
 * loading dialog, starts a daemon watchdog thread and fetches details through the API, cancelling
 * the earlier call of the same kind. Each dialog replaces host.currentDialog after dismissing the
 * previous one.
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
import com.garrobex.app.models.SeriesInfo;
import com.garrobex.app.models.VodInfoResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.appcompat.app.AlertDialog;

import java.util.Comparator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import retrofit2.Call;

public final class FavoriteMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * Removal is matched by comparing this text to the clicked item's title, not by menu item id.
     */
    public final String removeLabel;
    public final ChannelAdapter2 host;
    public final Favorite favorite;
    public final Context context;

    public FavoriteMenuListener(String removeLabel, ChannelAdapter2 host, Favorite favorite, Context context) {
        this.removeLabel = removeLabel;
        this.host = host;
        this.favorite = favorite;
        this.context = context;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        String removeLabel = this.removeLabel;
        ChannelAdapter2 host = this.host;
        // On TV the dialogs below move focus to or prepare a button so a remote can reach it.
        boolean isTv = host.tvMode;
        Favorite favorite = this.favorite;
        Context context = this.context;
        CharSequence title = item.getTitle();
        // Intrinsics.areEqual tolerates a null title, which simply matches nothing.
        if (Intrinsics.areEqual(title, removeLabel)) {
            host.requestFactory.removeFavorite(favorite);
            String message = context.getString(R.string.removed_from_favorites, favorite.getName());
            Toaster.showText(context, message, Toast.LENGTH_SHORT);
            return true;
        }
        if (Intrinsics.areEqual(title, context.getString(R.string.show_epg))) {
            String epgChannelId = favorite.getEpgChannelId();
            List entries;
            // A null or blank EPG channel id means no entries, and the branch then falls through
            // to return true without showing anything.
            if (epgChannelId != null && !StringsKt.isBlank(epgChannelId)) {
                entries = (List) host.epgByChannel.get(epgChannelId);
            } else {
                entries = null;
            }
            if (entries != null) {
                long now = System.currentTimeMillis();
                // Upcoming programs are listed for the next 12 hours.
                long windowEnd = now + 43200000L;
                // Sorted by start time once; the current-program search, its fallback and the
                // upcoming filter all walk this same order.
                Iterable sorted = CollectionsKt.sortedWith(entries, Comparator.comparingLong(EpgEntry::getStartTimestamp));
                Iterator iterator = sorted.iterator();
                Object candidate;
                long start;
                long stop;
                // Finds the first entry whose half-open span [start, stop) contains now; EPG
                // timestamps are seconds, so they are scaled to milliseconds. Example: start 1000
                // s and stop 2800 s cover now from 1,000,000 ms up to but not including 2,800,000
                // ms.
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                    EpgEntry entry = (EpgEntry) candidate;
                    start = entry.getStartTimestamp() * 1000L;
                    stop = entry.getStopTimestamp() * 1000L;
                } while (now < start || now >= stop);
                EpgEntry current = (EpgEntry) candidate;
                if (current == null) {
                    // Nothing airs right now, fall back to the next program.
                    Iterator upcoming = sorted.iterator();
                    while (true) {
                        Object next;
                        if (upcoming.hasNext()) {
                            next = upcoming.next();
                            // Skips entries that started at or before now, so the first later
                            // start becomes current, or null when none remains.
                            if (now >= ((EpgEntry) next).getStartTimestamp() * 1000L) {
                                continue;
                            }
                        } else {
                            next = null;
                        }
                        current = (EpgEntry) next;
                        break;
                    }
                }
                if (current != null) {
                    // The upcoming list begins where the chosen program ends, so that program is
                    // not listed twice; with no program at all, now stays at the clock time.
                    now = current.getStopTimestamp() * 1000L;
                }
                ArrayList upcomingEntries = new ArrayList<>();
                for (Object element : sorted) {
                    long entryStart = ((EpgEntry) element).getStartTimestamp() * 1000L;
                    // Example: with the chosen program ending at 5,000,000 ms and windowEnd at
                    // 48,000,000 ms, an entry starting at 5,000,000 is kept and one starting at
                    // 48,000,000 is dropped. A program ending after windowEnd leaves this list
                    // empty.
                    if (entryStart >= now && entryStart < windowEnd) {
                        upcomingEntries.add(element);
                    }
                }
                // At most 13 upcoming entries are listed.
                List limited = CollectionsKt.take(upcomingEntries, 13);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String channelTitle = context.getString(R.string.channel_title, favorite.getName());
                // The span is exclusive at both ends, so text appended later does not take the style.
                builder.append(channelTitle).setSpan(new StyleSpan(Typeface.BOLD), 0, channelTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("\n\n");
                String programTitle;
                // A missing current program or a null title falls back to the no_data text.
                if (current == null || (programTitle = current.getTitle()) == null) {
                    programTitle = context.getString(R.string.no_data);
                }
                String currentProgram = context.getString(R.string.channel_current_program, programTitle);
                // The bold span is measured back from the builder's end, so it covers only the
                // text appended by this call.
                builder.append(currentProgram)
                        .setSpan(new StyleSpan(Typeface.BOLD), builder.length() - currentProgram.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("\n");
                String formattedTime;
                if (current == null || (formattedTime = current.getFormattedTime()) == null) {
                    formattedTime = context.getString(R.string.no_data);
                }
                String channelTime = context.getString(R.string.channel_time, formattedTime);
                builder.append(channelTime)
                        .setSpan(new StyleSpan(Typeface.BOLD), builder.length() - channelTime.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("\n");
                String description;
                // A blank description is treated like a missing one and replaced by no_data.
                if (current != null) {
                    description = current.getDescription();
                    if (description != null) {
                        if (StringsKt.isBlank(description)) {
                            description = null;
                        }
                        if (description == null) {
                            description = context.getString(R.string.no_data);
                        }
                    } else {
                        description = context.getString(R.string.no_data);
                    }
                } else {
                    description = context.getString(R.string.no_data);
                }
                String channelDescription = context.getString(R.string.channel_description, description);
                builder.append(channelDescription);
                builder.append("\n\n");
                // The header appears only when upcoming entries exist; otherwise a single
                // no-upcoming line takes its place.
                if (!limited.isEmpty()) {
                    String upcomingHeader = context.getString(R.string.channel_upcoming_programs);
                    builder.append(upcomingHeader)
                            .setSpan(new StyleSpan(Typeface.BOLD), builder.length() - upcomingHeader.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append("\n");
                    for (EpgEntry upcomingEntry : (List<EpgEntry>) limited) {
                        builder.append(upcomingEntry.getFormattedTime() + ": " + upcomingEntry.getTitle() + "\n");
                    }
                } else {
                    builder.append(context.getString(R.string.no_upcoming_programs));
                    builder.append("\n");
                }
                AlertDialog dialog = new AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
                        .setTitle(context.getString(R.string.channel_dialog_title))
                        .setMessage(builder).setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss()).create();
                // The host keeps one dialog at a time: the earlier one is dismissed before this
                // one replaces it.
                AlertDialog previousDialog = host.currentDialog;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                host.currentDialog = dialog;
                dialog.setOnDismissListener(new DialogDismissListener(host, dialog, 1));
                dialog.show();
                if (isTv) {
                    // On TV, focusing the positive button lets the remote close the dialog at once.
                    View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (button != null) {
                        button.requestFocus();
                        return true;
                    }
                }
                return true;
            }
        } else if (Intrinsics.areEqual(title, context.getString(R.string.watch_archive))) {
            String epgChannelId = favorite.getEpgChannelId();
            Iterable entries;
            if (epgChannelId != null && !StringsKt.isBlank(epgChannelId)) {
                entries = (List) host.epgByChannel.get(epgChannelId);
            } else {
                entries = null;
            }
            if (entries != null) {
                long now = System.currentTimeMillis();
                ArrayList onAir = new ArrayList<>();
                for (Object element : entries) {
                    // Entries whose title contains "off air" in any letter case are left out of
                    // the archive.
                    if (!StringsKt.contains(((EpgEntry) element).getTitle(), "off air", true)) {
                        onAir.add(element);
                    }
                }
                ArrayList finished = new ArrayList<>();
                int size = onAir.size();
                int i = 0;
                while (i < size) {
                    Object element = onAir.get(i);
                    i++;
                    // Only programs whose stop time is strictly before now count as finished; one
                    // ending in this very millisecond is not yet archived.
                    if (((EpgEntry) element).getStopTimestamp() * 1000L < now) {
                        finished.add(element);
                    }
                }
                // Newest finished program first.
                List archive = CollectionsKt.sortedWith(finished, Comparator.comparingLong(EpgEntry::getStartTimestamp).reversed());
                if (archive.isEmpty()) {
                    Toaster.show(context, context.getString(R.string.no_archive_items_available), Toast.LENGTH_SHORT);
                } else {
                    ArrayList labels = new ArrayList<>(archive.size());
                    for (EpgEntry entry : (List<EpgEntry>) archive) {
                        // Labels are built in archive order, and the same archive list is handed
                        // to the click listener with the adapter.
                        labels.add("\u23ea " + entry.getFormattedArchiveTime() + " - " + entry.getTitle());
                    }
                    ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.dialog_list_item, labels);
                    AlertDialog dialog = new AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
                            .setTitle("Archiwum: " + favorite.getName())
                            .setAdapter(adapter, new DialogActionListener(archive, host, favorite, context, 2))
                            .setNegativeButton(context.getString(R.string.cancel), null).create();
                    AlertDialog previousDialog = host.currentDialog;
                    if (previousDialog != null) {
                        previousDialog.dismiss();
                    }
                    host.currentDialog = dialog;
                    dialog.setOnDismissListener(new DialogDismissListener(host, dialog, 0));
                    dialog.show();
                    // On TV the cancel button is made focusable and given a focus selector; a
                    // failure to set the background is logged instead of ending the click
                    // handling.
                    if (isTv) {
                        View button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        if (button != null) {
                            button.setFocusable(true);
                        }
                        if (button != null) {
                            try {
                                button.setBackgroundResource(R.drawable.button_focus_selector);
                            } catch (Exception e) {
                                AppLogger.logger.error("Error setting TV background for archive EPG list dialog button.", e);
                            }
                        }
                    }
                }
            }
        } else {
            // A title matching none of the labels returns false, leaving the click unconsumed.
            if (!Intrinsics.areEqual(title, context.getString(R.string.channel_dialog_title))) {
                return false;
            }
            // The vod and series checks are separate, so a favorite of any other type returns true
            // with no dialog.
            if (Intrinsics.areEqual(favorite.getType(), "vod")) {
                String noDescription = context.getString(R.string.no_description_available);
                String noData = context.getString(R.string.no_data);
                // The dialog opens with a loading placeholder; the same text view is shared with
                // the watchdog task and the response callback.
                String text = context.getString(R.string.vod_title, favorite.getName()) + "\n" +
                        context.getString(R.string.vod_description, context.getString(R.string.info_description_loading));
                DescriptionLoader descriptionLoader = new DescriptionLoader(context, favorite, noDescription, 1);
                TextView textView = new TextView(context);
                textView.setText(text);
                textView.setTextSize(16.0f);
                textView.setPadding(16, 16, 16, 16);
                LinearLayout linearLayout = new LinearLayout(context);
                // Orientation 1 is LinearLayout.VERTICAL.
                linearLayout.setOrientation(1);
                linearLayout.addView(textView);
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(linearLayout);
                AlertDialog previousDialog = host.currentDialog;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
                        .setTitle(favorite.getName()).setView(scrollView);
                dialogBuilder.setPositiveButton("OK", null);
                AlertDialog dialog = host.currentDialog = dialogBuilder.create();
                // One state object is shared by the watchdog task, the dismiss listener and the
                // response callback of this dialog.
                FavoriteState resolutionState = new FavoriteState();
                Thread thread = new Thread(new VodWatchdogTask(favorite, resolutionState, textView, dialog, descriptionLoader));
                thread.setName("vod-fav-watchdog-" + favorite.getStreamId());
                // As a daemon, the watchdog thread cannot keep the process alive on its own.
                thread.setDaemon(true);
                // The dismiss listener is given the watchdog thread and the shared state together
                // with the favorite.
                dialog.setOnDismissListener(new DismissWatchdog(favorite, resolutionState, thread, 1));
                dialog.show();
                View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null) {
                    button.requestFocus();
                }
                LogTree logger = AppLogger.logger;
                logger.info("VOD info dialog opened (favorites) for stream_id=%d, localHasDescription=false", favorite.getStreamId());
                // The watchdog is started after the dialog is shown and before the request is
                // enqueued.
                thread.start();
                logger.info("VOD watchdog thread started (favorites) for stream_id=%d (8s, raw Thread)", favorite.getStreamId());
                logger.info("VOD info fetch starting (favorites) for stream_id=%d", favorite.getStreamId());
                ApiClientFactory provider = ApiClientFactory.provider;
                // The server URL field may hold several comma-separated entries; only the first
                // becomes the API base, so two entries yield a service for the first.
                ApiService apiService = ApiClientFactory.createService(
                        (String) CollectionsKt.first(StringsKt.split(favorite.getServerUrl(), new char[]{','}, false, 0)));
                // Any earlier VOD info call is cancelled, so the host tracks at most one VOD
                // request in epgSource.
                Call call = (Call) host.epgSource;
                if (call != null) {
                    call.cancel();
                }
                Call<VodInfoResponse> vodInfo = apiService.getVodInfo(favorite.getUsername(), favorite.getPassword(), favorite.getStreamId());
                host.epgSource = vodInfo;
                // The callback gets the same thread, dialog, shared state, text view and fallback
                // strings as the watchdog side, plus the no_data text.
                vodInfo.enqueue(new ComponentHolder(host, thread, favorite, dialog, resolutionState, context, noData, noDescription, descriptionLoader, textView, 4));
            }
            if (Intrinsics.areEqual(favorite.getType(), "series")) {
                String noDescription = context.getString(R.string.no_description_available);
                String noData = context.getString(R.string.no_data);
                String text = context.getString(R.string.series_title, favorite.getName()) + "\n" +
                        context.getString(R.string.series_description, context.getString(R.string.info_description_loading));
                // Mirrors the VOD branch, differing in its strings, the thread name, the
                // getSeriesInfo call and the host field that tracks the call.
                DescriptionLoader descriptionLoader = new DescriptionLoader(context, favorite, noDescription, 0);
                TextView textView = new TextView(context);
                textView.setText(text);
                textView.setTextSize(16.0f);
                textView.setPadding(16, 16, 16, 16);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(1);
                linearLayout.addView(textView);
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(linearLayout);
                AlertDialog previousDialog = host.currentDialog;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
                        .setTitle(favorite.getName()).setView(scrollView);
                dialogBuilder.setPositiveButton("OK", null);
                AlertDialog dialog = dialogBuilder.create();
                host.currentDialog = dialog;
                FavoriteState resolutionState = new FavoriteState();
                Thread thread = new Thread(new VodWatchdogTask(favorite, resolutionState, textView, dialog, descriptionLoader));
                thread.setName("series-fav-watchdog-" + favorite.getStreamId());
                thread.setDaemon(true);
                dialog.setOnDismissListener(new DismissWatchdog(favorite, resolutionState, thread, 0));
                dialog.show();
                View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null) {
                    button.requestFocus();
                }
                LogTree logger = AppLogger.logger;
                logger.info("Series info dialog opened (favorites) for series_id=%d, localHasDescription=false", favorite.getStreamId());
                thread.start();
                logger.info("Series watchdog thread started (favorites) for series_id=%d (8s, raw Thread)", favorite.getStreamId());
                logger.info("Series info fetch starting (favorites) for series_id=%d", favorite.getStreamId());
                ApiClientFactory provider = ApiClientFactory.provider;
                ApiService apiService = ApiClientFactory.createService(
                        (String) CollectionsKt.first(StringsKt.split(favorite.getServerUrl(), new char[]{','}, false, 0)));
                // Any earlier series info call is cancelled, so pendingJobs holds at most one
                // series request.
                Call call = (Call) host.pendingJobs;
                if (call != null) {
                    call.cancel();
                }
                Call<SeriesInfo> seriesInfo = apiService.getSeriesInfo(favorite.getUsername(), favorite.getPassword(), favorite.getStreamId());
                host.pendingJobs = seriesInfo;
                seriesInfo.enqueue(new ComponentHolder(host, thread, favorite, dialog, resolutionState, context, noData, noDescription, descriptionLoader, textView, 3));
            }
        }
        return true;
    }
}
