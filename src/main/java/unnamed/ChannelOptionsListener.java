/*
 * Handles a click in a channel's options dialog by matching the clicked label against the
 * favourite label and localized strings. The favourite choice adds or removes the channel through
 * the adapter's settings and shows a toast. Show EPG builds a styled text summary of the current
 * programme and the next twelve hours from epgEntries and shows it in a dialog. Watch archive
 * lists finished programmes in a second dialog whose row taps go to DialogActionListener. In TV
 * mode the new dialog's button gets focus handling, and the options dialog is dismissed at the
 * end.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ArrayAdapter;

import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import com.garrobex.app.R;
import com.garrobex.app.models.Channel;
import com.garrobex.app.models.EpgEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChannelOptionsListener implements DialogInterface.OnClickListener {
    /**
     * Option labels in the order shown, so the clicked index picks the label that is compared in
     * onClick.
     */
    public final ArrayList options;
    public final String favoriteOption;

    /**
     * Fixed when the listener is built, and it alone decides whether the favourite option removes
     * or adds.
     */
    public final boolean isFavorite;
    public final ChannelAdapter adapter;

    public final Channel channel;

    public final Context context;

    /**
     * Programme guide entries with start and stop times in seconds, since each is multiplied by
     * 1000 before being compared with System.currentTimeMillis. When this is null, the EPG and
     * archive options only dismiss the dialog.
     */
    public final List epgEntries;


    public ChannelOptionsListener(ArrayList options, String favoriteOption, boolean isFavorite, ChannelAdapter adapter, Channel channel, Context context, List epgEntries) {
        this.options = options;
        this.favoriteOption = favoriteOption;
        this.isFavorite = isFavorite;
        this.adapter = adapter;
        this.channel = channel;
        this.context = context;
        this.epgEntries = epgEntries;
    }


    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        final boolean isTv = this.adapter.isTvMode;
        // getOrNull gives null for an index outside options instead of throwing.
        String selected = (String) CollectionsKt.getOrNull(this.options, i);
        if (Intrinsics.areEqual(selected, this.favoriteOption)) {
            DataRepository contentViewModel = this.adapter.settings;
            if (this.isFavorite) {
                // Removal and addition both pass the channel through adapter.toFavorite before
                // reaching the settings store.
                contentViewModel.removeFavorite(this.adapter.toFavorite(this.channel));
                Context context = this.context;
                String string = context.getString(R.string.removed_from_favorites, this.channel.getName());
                Toaster.showText(context, string, Toast.LENGTH_SHORT);
            } else {
                contentViewModel.addFavorite(this.adapter.toFavorite(this.channel));
                Context context2 = this.context;
                String string2 = context2.getString(R.string.added_to_favorites, this.channel.getName());
                Toaster.showText(context2, string2, Toast.LENGTH_SHORT);
            }
        } else if (Intrinsics.areEqual(selected, this.context.getString(R.string.show_epg))) {
            final List<EpgEntry> list = this.epgEntries;
            if (list != null) {
                // Upcoming programmes are listed for the next 12 hours
                final long lookAheadMs = 43200000L;
                final Context context3 = this.context;
                final Channel channel = this.channel;
                long currentTimeMillis = System.currentTimeMillis();
                // The window end is fixed from the click time. currentTimeMillis is moved forward
                // later, but endTime is not.
                long endTime = currentTimeMillis + lookAheadMs;
                // Sorted by start time so that both searches below return the earliest match.
                List<EpgEntry> sorted = CollectionsKt.sortedWith(list, Comparator.comparingLong(EpgEntry::getStartTimestamp));
                Iterator<EpgEntry> iterator = sorted.iterator();
                EpgEntry candidate;
                // The first pass looks for the programme airing now, where start <= now < stop,
                // with both bounds in milliseconds.
                while (true) {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                    long startTimestamp = candidate.getStartTimestamp() * 1000L;
                    long stopTimestamp = candidate.getStopTimestamp() * 1000L;
                    if (currentTimeMillis >= startTimestamp && currentTimeMillis < stopTimestamp) {
                        break;
                    }
                }
                EpgEntry epgEntry = candidate;
                // If nothing is on air, the code falls back to the first programme starting after
                // now, which is then shown as the current one.
                if (epgEntry == null) {
                    Iterator<EpgEntry> iterator2 = sorted.iterator();
                    while (true) {
                        if (iterator2.hasNext()) {
                            candidate = iterator2.next();
                            if (currentTimeMillis < candidate.getStartTimestamp() * 1000L) {
                                break;
                            }
                        } else {
                            candidate = null;
                            break;
                        }
                    }
                    epgEntry = candidate;
                }
                // Upcoming entries must start at or after the chosen programme's stop. Example: a
                // click at 10:00 with a current show from 09:30 to 10:30 gives upcoming starts
                // from 10:30 up to 22:00. With no chosen programme, the lower bound stays at the
                // click time.
                if (epgEntry != null) {
                    currentTimeMillis = epgEntry.getStopTimestamp() * 1000L;
                }
                ArrayList<EpgEntry> relevant = new ArrayList<>();
                for (EpgEntry entry : sorted) {
                    long startTimestamp = entry.getStartTimestamp() * 1000L;
                    if (startTimestamp >= currentTimeMillis && startTimestamp < endTime) {
                        relevant.add(entry);
                    }
                }
                // At most 13 upcoming lines are shown.
                List<EpgEntry> upcoming = CollectionsKt.take(relevant, 13);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                String string3 = context3.getString(R.string.channel_title, channel.getName());
                // Each later span starts at the builder length minus the appended text's length, so
                // it covers only that text.
                spannableStringBuilder.append((CharSequence) string3).setSpan(new StyleSpan(Typeface.BOLD), 0, string3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append((CharSequence) "\n\n");
                String title;
                // The assignment inside the condition runs only when epgEntry is non-null, so a
                // null entry and a null title both fall back to no_data.
                if (epgEntry == null || (title = epgEntry.getTitle()) == null) {
                    title = context3.getString(R.string.no_data);
                }
                String string5 = context3.getString(R.string.channel_current_program, title);
                spannableStringBuilder.append((CharSequence) string5).setSpan(new StyleSpan(Typeface.BOLD), spannableStringBuilder.length() - string5.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append((CharSequence) "\n");
                String formattedTime;
                if (epgEntry == null || (formattedTime = epgEntry.getFormattedTime()) == null) {
                    formattedTime = context3.getString(R.string.no_data);
                }
                String string7 = context3.getString(R.string.channel_time, formattedTime);
                spannableStringBuilder.append((CharSequence) string7).setSpan(new StyleSpan(Typeface.BOLD), spannableStringBuilder.length() - string7.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append((CharSequence) "\n");
                String string8 = epgEntry != null ? epgEntry.getTitle() : null;
                // The description line reuses the title. If the title is null or blank, no_data is
                // shown instead.
                String string9 = (string8 == null || StringsKt.isBlank(string8)) ? null : string8;
                if (string9 == null) {
                    string9 = context3.getString(R.string.no_data);
                }
                String string10 = context3.getString(R.string.channel_description, string9);
                spannableStringBuilder.append((CharSequence) string10).setSpan(new StyleSpan(Typeface.BOLD), spannableStringBuilder.length() - string10.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append((CharSequence) "\n\n");
                // With no entries in the window, a no_upcoming_programs line replaces both the
                // heading and the list.
                if (!upcoming.isEmpty()) {
                    String string11 = context3.getString(R.string.channel_upcoming_programs);
                    spannableStringBuilder.append((CharSequence) string11).setSpan(new StyleSpan(Typeface.BOLD), spannableStringBuilder.length() - string11.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append((CharSequence) "\n");
                    for (EpgEntry upcomingEntry : upcoming) {
                        // Each upcoming line is plain, unstyled text in the form time: title.
                        spannableStringBuilder.append((CharSequence) (upcomingEntry.getFormattedTime() + ": " + upcomingEntry.getTitle() + "\n"));
                    }
                } else {
                    spannableStringBuilder.append((CharSequence) context3.getString(R.string.no_upcoming_programs));
                    spannableStringBuilder.append((CharSequence) "\n");
                }
                // Dark themed dialog whose only button just dismisses it.
                AlertDialog epgDialog = new AlertDialog.Builder(context3, R.style.DarkAlertDialogTheme).setTitle(context3.getString(R.string.channel_dialog_title)).setMessage(spannableStringBuilder).setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss()).create();
                epgDialog.show();
                // On TV, focus is moved to the OK button so the remote lands on it.
                if (isTv) {
                    View button = epgDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (button != null) {
                        button.requestFocus();
                    }
                }
            }
        } else if (Intrinsics.areEqual(selected, this.context.getString(R.string.watch_archive)) && this.epgEntries != null) {
            final Context context4 = this.context;
            final Channel channel2 = this.channel;
            final ChannelAdapter channelAdapter2 = this.adapter;
            long currentTimeMillis2 = System.currentTimeMillis();
            ArrayList<EpgEntry> onAir = new ArrayList<>();
            for (EpgEntry entry : (List<EpgEntry>) this.epgEntries) {
                // Entries whose title contains off air, in any letter case, are left out of the
                // archive.
                if (!StringsKt.contains(entry.getTitle(), "off air", true)) {
                    onAir.add(entry);
                }
            }
            ArrayList<EpgEntry> finished = new ArrayList<>();
            for (EpgEntry entry : onAir) {
                // Only programmes that ended before the click time are archived, so one still
                // airing is not.
                if (entry.getStopTimestamp() * 1000L < currentTimeMillis2) {
                    finished.add(entry);
                }
            }
            // Newest first by start time. The same ordered list is handed to DialogActionListener,
            // so a tapped row's index matches its entry.
            List<EpgEntry> archive = CollectionsKt.sortedWith(finished, Comparator.comparingLong(EpgEntry::getStartTimestamp).reversed());
            if (archive.isEmpty()) {
                // With no finished programmes, a toast is shown and no dialog opens.
                Toaster.show(context4, context4.getString(R.string.no_archive_items_available), Toast.LENGTH_SHORT);
            } else {
                ArrayList arrayList = new ArrayList(archive.size());
                for (EpgEntry epgEntry2 : archive) {
                    arrayList.add("⏪ " + epgEntry2.getFormattedArchiveTime() + " - " + epgEntry2.getTitle());
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter(context4, R.layout.dialog_list_item, arrayList);
                // The cancel button has no listener, so it only closes the dialog.
                AlertDialog archiveDialog = new AlertDialog.Builder(context4, R.style.DarkAlertDialogTheme).setTitle("Archiwum: " + channel2.getName()).setAdapter(arrayAdapter, new DialogActionListener(archive, channelAdapter2, channel2, context4, 0)).setNegativeButton(context4.getString(R.string.cancel), null).create();
                archiveDialog.show();
                // On TV the cancel button is made focusable and given a focus selector background.
                // A failure to set the background is logged, and the dialog stays open.
                if (isTv) {
                    View button = archiveDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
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
        // Runs on every path, including an unmatched label, so the options dialog always closes
        // after a click.
        dialog.dismiss();
    }
}
