/*
 * Shows categories in a RecyclerView and turns taps or D-pad/Enter key presses into category
 * picks. setCategories keeps the full list in categories but submits only the visible ones, so
 * every adapter position refers to that filtered list. Picking a locked category goes through the
 * PIN dialog from showPinDialog before onCategoryClick is called. A long-press or the menu key
 * opens a popup whose entries depend on lock state, position and whether a custom layout was
 * given. setSelectedCategory stores the selected id and rebinds only the old and new rows, and
 * onBindViewHolder highlights the row whose id matches.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.app.R;
import com.garrobex.app.models.Category;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CategoryAdapter extends ListAdapter<Category, RecyclerView.ViewHolder> {
    public final boolean selectionMode;
    public final boolean gridLayout;
    public final Function1<Category, Unit> onCategoryClick;
    public final Function1<List<Category>, Unit> onCategoryLongClick;
    public final Function0<Unit> onSelectionChanged;
    public final ParentalControlStore lockManager;
    /**
     * When set, this layout is used for every row instead of the grid or list layout, and the
     * popup menu then offers only the lock entry.
     */
    public final Integer layoutResId;
    /**
     * Popup currently on screen, or null. Opening another menu dismisses it first, and its dismiss
     * listener clears this field only while it still points at that same popup.
     */
    public PopupMenu popupMenu;
    /**
     * Copy of the full list passed to setCategories, hidden categories included; the adapter's own
     * list holds only the visible ones.
     */
    public ArrayList<Category> categories;
    /**
     * Id of the row drawn as selected. Rows are matched with Objects.equals, so null selects only
     * a category whose id is null.
     */
    public String selectedCategoryId;
    /**
     * PIN dialog currently shown, or null; it is managed like popupMenu, so this adapter keeps at
     * most one PIN dialog open.
     */
    public AlertDialog pinDialog;
    public boolean keyListenerAttached = false;

    public CategoryAdapter(boolean selectionMode, boolean gridLayout, Function1<Category, Unit> onCategoryClick, Function1<List<Category>, Unit> onCategoryLongClick, Function0<Unit> onSelectionChanged, ParentalControlStore lockManager, Integer layoutResId) {
        super(new VodDiffCallback<>(7));

        this.selectionMode = selectionMode;
        this.gridLayout = gridLayout;
        this.onCategoryClick = onCategoryClick;
        this.onCategoryLongClick = onCategoryLongClick;
        this.onSelectionChanged = onSelectionChanged;
        this.lockManager = lockManager;
        this.layoutResId = layoutResId;
        this.categories = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId;

        // An explicit layout wins over the grid/list choice.
        if (this.layoutResId != null) {
            layoutResId = this.layoutResId;
        } else if (gridLayout) {
            layoutResId = R.layout.item_subcategory_grid;
        } else {
            layoutResId = R.layout.item_subcategory;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        view.setBackgroundResource(R.drawable.subcategory_background);

        // In landscape outside selection mode, rows get a fixed height of 60 dp converted to
        // pixels. At density 2.0 that is 120 px, and the int cast truncates any fraction.
        if (parent.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !selectionMode) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (60 * parent.getContext().getResources().getDisplayMetrics().density);
            view.setLayoutParams(params);
        }

        CategoryViewHolder holder = new CategoryViewHolder(view);

        // Click and Centre/Enter share this action, so both paths go through the lock check in
        // onCategorySelected.
        Function0<Unit> function = () -> {
            onCategorySelected(holder);
            return Unit.INSTANCE;
        };

        // Selection mode makes rows focusable for key navigation and sets no click listeners on
        // them; otherwise rows are not focusable and react to click and long-click.
        if (selectionMode) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // Centre/Enter selects the category; the menu key opens its menu.
            view.setOnKeyListener((v, keyCode, event) -> {
                // Only key-down acts, so one press fires once; key-up and unhandled keys return
                // false so the view can still process them.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    function.invoke();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    // The position is read when the key arrives and may be NO_POSITION;
                    // showCategoryMenu ignores out-of-range values.
                    showCategoryMenu(v, holder.getBindingAdapterPosition());
                    return true;
                }
                return false;
            });
        } else {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setOnLongClickListener(v -> {
                showCategoryMenu(v, holder.getBindingAdapterPosition());
                return true;
            });
            view.setOnClickListener(v -> function.invoke());
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // itemCount holds nameView and categoryName holds countView. The text below follows the
        // views, so the count string goes to countView and the category name goes to nameView.
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        TextView itemCount = categoryHolder.nameView;
        TextView categoryName = categoryHolder.countView;
        Category category = getItem(position);
        View itemView = categoryHolder.itemView;
        Context context = itemView.getContext();

        // Metin boyutlarını ayarla (programatik olarak)
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !selectionMode) {
            // Landscape modunda ve selection mode değilse daha küçük font size
            categoryName.setTextSize(11f); // item_count için
            itemCount.setTextSize(13f);     // category_name için
        } else {
            // Portrait modunda veya selection mode'da normal font size
            categoryName.setTextSize(13f);  // item_count için
            itemCount.setTextSize(15f);     // category_name için
        }

        // category_item_count is a format string filled with the category's item count.
        categoryName.setText(context.getString(R.string.category_item_count, category.getItemCount()));
        itemCount.setText(category.getCategoryName());

        // Rebinding recomputes the highlight; setSelectedCategory triggers this only for the old
        // and new rows.
        itemView.setSelected(Objects.equals(category.getCategoryId(), selectedCategoryId));
    }

    /**
     * A click (or Centre on TV) on a category: a locked category asks for the PIN first, and on the
     * right PIN stays unlocked for a while; then the category is picked.
     */
    public void onCategorySelected(RecyclerView.ViewHolder holder) {
        // A holder whose item was removed or is not yet laid out reports NO_POSITION, and the pick
        // is dropped.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Category category = getItem(position);
        Context context = holder.itemView.getContext();
        if (lockManager.isCategoryLocked(category.getCategoryId())) {
            // A false result leaves the category locked and calls nothing.
            showPinDialog(context, context.getString(R.string.enter_pin_to_access), granted -> {
                if (granted) {
                    // The category is unlocked before onCategoryClick runs.
                    ParentalControlStore.temporarilyUnlock(category.getCategoryId());
                    onCategoryClick.invoke(category);
                }
                return Unit.INSTANCE;
            });
        } else {
            onCategoryClick.invoke(category);
        }
    }

    public void showPinDialog(Context context, String title, Function1<Boolean, Unit> callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_enter_pin, null);
        EditText passwordEditText = dialogView.findViewById(R.id.pinEditText);

        TextView dialogTitle = dialogView.findViewById(R.id.dialogTitleTextView);
        dialogTitle.setText(title);

        // Dismissing the old dialog fires its listener while pinDialog still points at it, so the
        // field is cleared before the new dialog is stored.
        if (pinDialog != null) {
            pinDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, new DialogActionListener(passwordEditText, this, callback, context, 10));

        // Cancel reports false to the caller. setCancelable(false) below stops the back key and
        // outside taps from closing the dialog without a button press.
        builder = builder.setNegativeButton(android.R.string.cancel, (d, which) -> callback.invoke(false));

        // not cancelable
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            // This identity check stops a late dismiss of an older dialog from clearing the
            // reference to a newer one.
            if (pinDialog == dialog) {
                pinDialog = null;
            }
        });

        dialog.show();
        pinDialog = dialog;
    }

    public void showCategoryMenu(View view, int position) {
        // Rejects NO_POSITION (-1) and positions left over from a list that has since shrunk.
        if (position >= 0 && position < getItemCount()) {
            Category category = getItem(position);
            PopupMenu popup = new PopupMenu(view.getContext(), view, 0, 0, R.style.CustomPopupMenu);
            Context context = view.getContext();

            if (lockManager.isParentalControlEnabled()) {
                boolean isLocked = lockManager.isCategoryLocked(category.getCategoryId());
                // The lock entry (id 1) reads category_unlocked while the category is locked and
                // category_locked otherwise.
                String lockTitle = isLocked ? context.getString(R.string.category_unlocked) : context.getString(R.string.category_locked);
                popup.getMenu().add(0, 1, 0, lockTitle);
            }

            // CategoryMenuListener receives item ids 2 to 7; the third argument only orders the
            // entries. For the first of three rows with a non-empty id, the menu shows hide, shift
            // right, restore all and manage, but not shift left or shift to start.
            if (layoutResId == null) {
                if (category.getCategoryId().length() > 0) {
                    popup.getMenu().add(0, 6, 3, context.getString(R.string.hide));
                }

                if (position > 0) {
                    popup.getMenu().add(0, 2, 1, context.getString(R.string.shift_left));
                }

                if (position < getItemCount() - 1) {
                    popup.getMenu().add(0, 3, 2, context.getString(R.string.shift_right));
                }

                if (position > 0) {
                    popup.getMenu().add(0, 5, 3, context.getString(R.string.shift_to_start));
                }

                popup.getMenu().add(0, 4, 4, context.getString(R.string.restore_all));
                popup.getMenu().add(0, 7, 5, context.getString(R.string.manage_categories));
            }

            popup.setOnMenuItemClickListener(new CategoryMenuListener(this, category, context));
            // Only one popup stays open: the previous one is dismissed before the new one is
            // stored.
            PopupMenu currentPopup = popupMenu;

            if (currentPopup != null) {
                currentPopup.dismiss();
            }

            popupMenu = popup;

            popup.setOnDismissListener(menu -> {
                // Same identity check as for pinDialog.
                if (popupMenu == popup) {
                    popupMenu = null;
                }
            });
            popup.show();
        }
    }

    public void setCategories(List<Category> newCategories) {
        // The input is copied, so later changes to the caller's list do not alter categories. With
        // A visible, B hidden and C visible, categories holds all three and the adapter shows A
        // and C at positions 0 and 1.
        categories = new ArrayList<>(newCategories);
        ArrayList<Category> visibleCategories = new ArrayList<>();

        Iterator<Category> iterator = newCategories.iterator();

        while (iterator.hasNext()) {
            Category category = iterator.next();
            if (category.isVisible()) {
                visibleCategories.add(category);
            }
        }

        submitList(visibleCategories);
    }

    public void setSelectedCategory(String categoryId) {
        // Nothing happens when the id is unchanged. Otherwise each loop walks the current list to
        // the first row with a matching id and yields its position, or -1. With the old id at
        // position 2 and the new one at 5, rows 2 and 5 are rebound; an id that is not in the list
        // skips its notify.
        String selectedId = selectedCategoryId;

        if (!Objects.equals(selectedId, categoryId)) {
            List<Category> currentList = getCurrentList();
            Iterator iterator = currentList.iterator();
            int previousSelectedId = 0;

            while (true) {
                if (!iterator.hasNext()) {
                    previousSelectedId = -1;
                    break;
                }
                if (Objects.equals(((Category) iterator.next()).getCategoryId(), selectedId)) {
                    break;
                }
                previousSelectedId++;
            }

            // The new id is stored before notifying, so the rebinds already see it.
            selectedCategoryId = categoryId;
            Iterator newIterator = currentList.iterator();
            int newSelectedId = 0;

            while (true) {
                if (!newIterator.hasNext()) {
                    newSelectedId = -1;
                    break;
                }
                if (Objects.equals(((Category) newIterator.next()).getCategoryId(), categoryId)) {
                    break;
                }
                newSelectedId++;
            }

            if (previousSelectedId != -1) {
                notifyItemChanged(previousSelectedId);
            }

            if (newSelectedId != -1) {
                notifyItemChanged(newSelectedId);
            }
        }
    }
}
