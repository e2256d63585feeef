/*
 * Shows the presenter's menu items as list rows but leaves out the model's expanded entry.
 * findExpandedIndex finds that entry by reference in the refreshed item list and stores its
 * position in expandedIndex. getCount then reports one row fewer, and getItem shifts positions at
 * or after that slot by one. notifyDataSetChanged recomputes the index before the list reloads, so
 * the count and the positions agree with the current menu.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrobex.app.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends BaseAdapter {
    // Position of the expanded item, which is left out of the list; -1 if there is none
    public int expandedIndex = -1;
    public final MenuListPresenter presenter;

    public MenuItemAdapter(MenuListPresenter presenter) {
        this.presenter = presenter;
        findExpandedIndex();
    }

    /**
     * Matches by reference, not equals. If there is no expanded entry, or it is not in the list,
     * the index resets to -1 and nothing is hidden.
     */
    public final void findExpandedIndex() {
        MenuModel menu = this.presenter.menu;
        MenuEntry expandedItem = menu.expandedItem;
        if (expandedItem != null) {
            menu.refreshItems();
            ArrayList arrayList = menu.items;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (((MenuEntry) arrayList.get(i)) == expandedItem) {
                    this.expandedIndex = i;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    @Override
    public final MenuEntry getItem(int i) {
        MenuListPresenter presenter = this.presenter;
        MenuModel menu = presenter.menu;
        menu.refreshItems();
        ArrayList arrayList = menu.items;
        presenter.getClass();
        int expanded = this.expandedIndex;
        // Rows at or after the hidden slot read one item further on. With expandedIndex 2 and five
        // items, rows 0 to 3 map to items 0, 1, 3 and 4.
        if (expanded >= 0 && i >= expanded) {
            i++;
        }
        return (MenuEntry) arrayList.get(i);
    }

    @Override
    public final int getCount() {
        MenuListPresenter presenter = this.presenter;
        MenuModel menu = presenter.menu;
        menu.refreshItems();
        int size = menu.items.size();
        presenter.getClass();
        // One row fewer when an item is hidden: five items with an expanded entry give 4.
        return this.expandedIndex < 0 ? size : size - 1;
    }

    @Override
    public final long getItemId(int i) {
        // Ids are display positions, so an item's id changes when the hidden slot moves.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given and otherwise inflates a new one. Either way
        // the cast below requires the layout's root to be a MenuEntryView.
        if (view == null) {
            view = this.presenter.inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
        }
        ((MenuEntryView) view).bind(getItem(i));
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Must run before super, because the list reads getCount and getItem during the reload.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
