/*
 * Moves one tab of the main screen's pager when the user picks a tab-order menu item: item 1 moves
 * it one step left, item 2 one step right, item 3 to the front. The new order replaces the
 * activity's tab list, is saved to MMKV as a JSON array of tab ids, and is copied into the pager
 * adapter with a move notification. The pager then jumps to the tab's new position. A pick that
 * cannot move the tab returns false.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garrobex.app.activities.MainActivity;
import com.garrobex.app.models.MainTab;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The main screen's tab-order menu for the tab at index (MainActivity.showTabOrderMenu). The
 * order is saved under main_tab_order, which MainActivity reads at start.
 */
public final class MainTabOrderListener implements PopupMenu.OnMenuItemClickListener {
    public final int index;
    public final Object target;

    public MainTabOrderListener(int index, MainActivity target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MainActivity activity = (MainActivity) this.target;
        int index = this.index;
        // An index outside the activity's tab list leaves everything unchanged and reports the
        // click as not handled.
        if (index >= 0) {
            if (index < activity.mainTabs.size()) {
                int itemId = item.getItemId();
                int newIndex;
                // For example, index 2 with item 3 gives newIndex 0. Index 0 with item 1 or 3, or
                // the last index with item 2, returns false because the tab cannot go further.
                if (itemId != 1) {
                    if (itemId != 2) {
                        if (itemId != 3 || index <= 0) {
                            return false;
                        }
                        newIndex = 0;
                    } else {
                        if (index >= CollectionsKt.getLastIndex(activity.mainTabs)) {
                            return false;
                        }
                        newIndex = index + 1;
                    }
                } else {
                    if (index <= 0) {
                        return false;
                    }
                    newIndex = index - 1;
                }
                if (index == newIndex || index < 0 || index >= activity.mainTabs.size() || newIndex < 0 || newIndex >= activity.mainTabs.size()) {
                    return true;
                }
                ArrayList reordered = new ArrayList<>(activity.mainTabs);
                // Removing and then inserting shifts the tabs in between: tabs A,B,C with index 2
                // and newIndex 0 become C,A,B.
                reordered.add(newIndex, (MainTab) reordered.remove(index));
                activity.mainTabs = reordered;
                MMKV mmkv = activity.getMmkv();
                Iterable iterable = activity.mainTabs;
                // If building or saving the JSON fails, the error is only logged, and the
                // in-memory order and pager are still updated.
                try {
                    Gson jsonMapper = new Gson();
                    ArrayList tabIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (MainTab tab : (Iterable<MainTab>) iterable) {
                        tabIds.add(tab.getId());
                    }
                    mmkv.encode("main_tab_order", jsonMapper.toJson(tabIds));
                } catch (Exception error) {
                    AppLogger.instance.error("Failed to save main_tab_order", error);
                }
                ComponentHolder binding = activity.binding;
                // An unset binding throws as an uninitialized Kotlin lateinit would.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView.Adapter adapter = ((ViewPager2) binding.pending).getAdapter();
                MainTabAdapter tabAdapter;
                if (adapter instanceof MainTabAdapter) {
                    tabAdapter = (MainTabAdapter) adapter;
                } else {
                    tabAdapter = null;
                }
                // The adapter keeps its own list, so it is reordered the same way. Because the
                // adapter's item ids are the tabs' stable ids, notifyItemMoved lets each tab keep
                // its fragment.
                if (tabAdapter != null && index != newIndex && index >= 0 && index < tabAdapter.tabs.size() && newIndex >= 0 && newIndex < tabAdapter.tabs.size()) {
                    ArrayList adapterList = new ArrayList<>(tabAdapter.tabs);
                    adapterList.add(newIndex, (MainTab) adapterList.remove(index));
                    tabAdapter.tabs = adapterList;
                    tabAdapter.notifyItemMoved(index, newIndex);
                }
                // The pager jumps without animation to newIndex, so the moved tab stays the one
                // shown.
                ComponentHolder binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ViewPager2) binding2.pending).setCurrentItem(newIndex, false);
                return true;
            }
            return false;
        }
        int privacyMode = MainActivity.PRIVACY_MODE_UNUSED;
        return false;
    }
}
