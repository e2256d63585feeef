/*
 * One shared click listener whose int kind picks one of several unrelated behaviours, with
 * firstArg and secondArg holding the two objects that branch works on. Each case casts both
 * arguments to the types it expects, so whoever builds the listener must pair the kind with
 * matching objects, or onClick throws ClassCastException. The cases cover choosing an auto-backup
 * interval, taps on channel, series and VOD rows behind a locked-category PIN check, removing a
 * server URL row, copying a device ID, forwarding a menu click, the parental-control
 * locked-category dialog, a single-selection list and search results.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import android.widget.Toast;
import com.garrobex.app.R;
import com.garrobex.app.activities.LoginActivity;
import com.garrobex.app.activities.MainActivity;
import com.garrobex.app.activities.ParentalControlSettingsActivity;
import com.garrobex.app.backup.AutoBackupInterval;
import com.garrobex.app.models.Channel;
import com.garrobex.app.models.Playlist;
import com.garrobex.app.models.SearchItem;
import com.garrobex.app.models.Series;
import com.garrobex.app.models.VodStream;

import java.util.ArrayList;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import java.util.List;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 10 each have their own case, and any other value falls to the default VOD-row
     * case.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public ClickDispatcher(int i, Object first, Object second) {
        this.kind = i;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * The fields are read into locals once and every case returns after its own work, so no case
     * runs into the next.
     */
    @Override public final void onClick(View view) {
        int id = this.kind;
        Object obj2 = this.secondArg;
        Object obj1 = this.firstArg;
        switch (id) {
            // Maps the checked radio button to an interval: 24h, 3d and 7d map to their values,
            // and any other id maps to OFF. That includes -1, which RadioGroup returns when
            // nothing is checked.
            case 0: {
                ((MainActivityObserver) obj1).invoke(((RadioGroup) obj2).getCheckedRadioButtonId() == R.id.auto_backup_radio_24h ? AutoBackupInterval.HOURS_24 : ((RadioGroup) obj2).getCheckedRadioButtonId() == R.id.auto_backup_radio_3d ? AutoBackupInterval.DAYS_3 : ((RadioGroup) obj2).getCheckedRadioButtonId() == R.id.auto_backup_radio_7d ? AutoBackupInterval.DAYS_7 : AutoBackupInterval.OFF);
                return;
            }
            case 1: {
                // Cases 1 and 2 have the same body and differ only in the cast of the holder. Case
                // 2 still reads a ChannelAdapter and a Channel.
                androidx.recyclerview.widget.RecyclerView.ViewHolder recyclerview = (ChannelViewHolder) obj1;
                ChannelAdapter adapter = (ChannelAdapter) obj2;
                int position = recyclerview.getBindingAdapterPosition();
                // -1 means the holder is no longer bound to an adapter position
                if (position != -1) {
                    // A null item ends the click without any action.
                    Channel channel = (Channel) adapter.peek(position);
                    if (channel != null) {
                        Context context = recyclerview.itemView.getContext();
                        String categoryId = channel.getCategory_id();
                        // A locked category opens the PIN dialog with a callback that carries the
                        // adapter, category, context and channel, and returns before launching. An
                        // unlocked category starts the player directly.
                        if (adapter.navigator.isCategoryLocked(categoryId)) {
                            adapter.showPinDialog(context, new ChannelLoadCallback(adapter, categoryId, context, channel, 0));
                            return;
                        }
                        adapter.launchPlayer(context, channel);
                    }
                }
                return;
            }
            case 2: {
                androidx.recyclerview.widget.RecyclerView.ViewHolder recyclerview2 = (SeriesViewHolder) obj1;
                ChannelAdapter adapter2 = (ChannelAdapter) obj2;
                int position2 = recyclerview2.getBindingAdapterPosition();
                if (position2 != -1) {
                    Channel channel2 = (Channel) adapter2.peek(position2);
                    if (channel2 != null) {
                        Context context2 = recyclerview2.itemView.getContext();
                        String categoryId2 = channel2.getCategory_id();
                        if (adapter2.navigator.isCategoryLocked(categoryId2)) {
                            adapter2.showPinDialog(context2, new ChannelLoadCallback(adapter2, categoryId2, context2, channel2, 0));
                            return;
                        }
                        adapter2.launchPlayer(context2, channel2);
                    }
                }
                return;
            }
            case 3: {
                LoginActivity activity = (LoginActivity) obj1;
                View layout = (View) obj2;
                // Keeps at least one URL row. With 2 rows the clicked row is removed and 1
                // remains. With only 1 row a toast is shown and nothing is removed.
                if (((LinearLayout) activity.binding.serverUrlsContainer).getChildCount() > 1) {
                    ((LinearLayout) activity.binding.serverUrlsContainer).removeView(layout);
                } else {
                    Toaster.show(activity, activity.getString(R.string.at_least_one_url_required), Toast.LENGTH_SHORT);
                }
                return;
            }
            case 4: {
                Context context3 = (LoginActivity) obj1;
                String uniqueKey = (String) obj2;
                // "clipboard" is the standard Context.CLIPBOARD_SERVICE name. The clip gets the
                // label "Device ID" and holds the unique key as plain text.
                Object systemService = context3.getSystemService("clipboard");
                ClipboardManager clipboard = (ClipboardManager) systemService;
                clipboard.setPrimaryClip(ClipData.newPlainText("Device ID", uniqueKey));
                Toaster.show(context3, context3.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT);
                return;
            }
            case 5: {
                MenuItem menuItem = (MenuItem) obj1;
                MainActivity mainActivity = (MainActivity) obj2;
                // Logs the item id and then sends the click through onOptionsItemSelected, so a
                // click on the view takes the same path as a normal menu selection.
                AppLogger.logger.debug("Menu item (id: %d) clicked via setOnClickListener", Integer.valueOf(menuItem.getItemId()));
                mainActivity.onOptionsItemSelected(menuItem);
                return;
            }
            case 6: {
                ParentalControlSettingsActivity activity = (ParentalControlSettingsActivity) obj1;
                Playlist playlist = (Playlist) obj2;
                ParentalControlStore parentalControlStore = activity.parentalControlManager;
                // The checks run in order. Parental control must be enabled, or the no-PIN toast
                // is shown. A non-null playlist and getBusy() true are needed, or the not-ready
                // toast is shown. Last, the dialogShowing flag stops a second dialog.
                if (parentalControlStore.isParentalControlEnabled()) {
                    if ((playlist != null) && activity.mainViewModel.getBusy()) {
                        if (activity.dialogShowing) {
                            AppLogger.logger.debug("attemptToShowLockedCategoriesDialog: Dialog is already in the process of being shown or is visible.");
                            return;
                        }
                        // When all three category lists already have values, the dialog is built
                        // at once from them. One null list sends the flow into the loading path.
                        List value = (List) activity.mainViewModel.getLiveCategories().getValue();
                        List value2 = (List) activity.mainViewModel.getVodCategories().getValue();
                        List value3 = (List) activity.mainViewModel.getSeriesCategories().getValue();
                        if ((value != null) && (value2 != null) && (value3 != null)) {
                            AppLogger.logger.debug("attemptToShowLockedCategoriesDialog: Categories already loaded. Building dialog directly.");
                            activity.buildAndShowCategorySelectionDialog(value, value2, value3);
                            return;
                        }
                        Toaster.show(activity, activity.getString(R.string.loading_data), Toast.LENGTH_SHORT);
                        AppLogger.logger.debug("attemptToShowLockedCategoriesDialog: Categories not fully loaded. Triggering fetch and setting up observers.");
                        // The flag is set before the observers are attached, so repeated clicks
                        // while loading hit the guard above. One observer instance watches the
                        // live, VOD and series lists, and a coroutine in the activity's lifecycle
                        // scope then starts the load.
                        activity.dialogShowing = true;
                        LockedCategoriesObserver categoriesObserver = new LockedCategoriesObserver(activity);
                        activity.mainViewModel.getLiveCategories().observe(activity, categoriesObserver);
                        activity.mainViewModel.getVodCategories().observe(activity, categoriesObserver);
                        activity.mainViewModel.getSeriesCategories().observe(activity, categoriesObserver);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new LockedCategoriesLoader(activity, null, 0));
                        return;
                    }
                    Toaster.show(activity, activity.getString(R.string.active_playlist_or_viewmodel_not_ready), Toast.LENGTH_LONG);
                    return;
                }
                Toaster.show(activity, activity.getString(R.string.no_pin_set_for_locking), Toast.LENGTH_SHORT);
                return;
            }
            case 7: {
                SelectionViewHolder recyclerview3 = (SelectionViewHolder) obj1;
                SelectionController selectionController = (SelectionController) obj2;
                int position3 = recyclerview3.getBindingAdapterPosition();
                // Ignores unbound holders and clicks on the row that is already selected. For
                // example, with row 2 selected and row 5 clicked, previous is 2 and the selection
                // becomes 5. Rows 2 and 5 are redrawn and onSelected receives items[5].
                if (position3 != -1 && selectionController.selectedPosition != position3) {
                    int previous = selectionController.selectedPosition;
                    selectionController.selectedPosition = position3;
                    selectionController.notifyItemChanged(previous);
                    selectionController.notifyItemChanged(selectionController.selectedPosition);
                    ((kotlin.jvm.functions.Function1) selectionController.onSelected).invoke(((ArrayList) selectionController.items).get(selectionController.selectedPosition));
                }
                return;
            }
            case 8: {
                SearchResultAdapter adapter = (SearchResultAdapter) obj1;
                SearchItem it = (SearchItem) obj2;
                // Hands the clicked search item to the adapter's callback unchanged.
                adapter.onItemClick.invoke(it);
                return;
            }
            case 9: {
                SeriesAdapter adapter2 = (SeriesAdapter) obj1;
                SeriesItemHolder seriesItemHolder = (SeriesItemHolder) obj2;
                // A holder with position -1 gives a null item, so the click does nothing.
                Series item = seriesItemHolder.getBindingAdapterPosition() == -1 ? null : (Series) adapter2.peek(seriesItemHolder.getBindingAdapterPosition());
                if (item != null) {
                    String categoryId3 = item.getCategory_id();
                    // Series rows check locks through lockManager, while channel rows use
                    // navigator. A locked category goes to the PIN dialog and otherwise the series
                    // opens.
                    if (adapter2.lockManager.isCategoryLocked(categoryId3)) {
                        Context context4 = seriesItemHolder.itemView.getContext();
                        adapter2.showPinDialog(context4, new SeriesLoadCallback(adapter2, categoryId3, seriesItemHolder, item, 1));
                        return;
                    }
                    Context context5 = seriesItemHolder.itemView.getContext();
                    adapter2.openSeries(context5, item);
                }
                return;
            }
            case 10: {
                ScopeHolder scopeHolder = (ScopeHolder) obj1;
                ClickAction onClickListener = (ClickAction) obj2;
                // Runs the wrapped listener first and only then calls accept(1) on the holder.
                onClickListener.onClick(view);
                scopeHolder.accept(1);
                return;
            }
            default: {
                VodListAdapter adapter3 = (VodListAdapter) obj1;
                VodItemHolder vodItemHolder = (VodItemHolder) obj2;
                VodStream stream = vodItemHolder.getBindingAdapterPosition() == -1 ? null : (VodStream) adapter3.peek(vodItemHolder.getBindingAdapterPosition());
                if (stream != null) {
                    String category_id = stream.getCategory_id();
                    // A VOD stream with a null category id skips the lock check and plays
                    // directly.
                    if ((category_id != null) && adapter3.lockManager.isCategoryLocked(category_id)) {
                        Context context3 = vodItemHolder.itemView.getContext();
                        adapter3.showPinDialog(context3, new VodLoadCallback(adapter3, category_id, vodItemHolder, stream, 1));
                        return;
                    } else {
                        Context context4 = vodItemHolder.itemView.getContext();
                        adapter3.playVod(context4, stream);
                        return;
                    }
                }
                return;
            }
        }
    }
}
