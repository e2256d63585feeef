package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.app.R;
import com.garrobex.app.models.Category;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows only visible categories. In selection mode items are focusable and driven by keys;
 * otherwise they respond to click and long click.
 */
public final class CategoryAdapter extends ItemAdapter {
    public final boolean selectionMode;
    public final boolean gridLayout;
    public final DatabaseFunction onCategoryClick;
    public final DatabaseFunction onCategoryLongClick;
    public final ProviderFunction onSelectionChanged;
    public final ParentalControlStore lockManager;
    public final Integer layoutResId;
    public PopupMenu popupMenu;
    public ArrayList<Category> categories;
    public String selectedCategoryId;
    public AlertDialog2 pinDialog;
    public boolean keyListenerAttached = false;

    public CategoryAdapter(boolean selectionMode, boolean gridLayout, DatabaseFunction onCategoryClick, DatabaseFunction onCategoryLongClick, ProviderFunction onSelectionChanged, ParentalControlStore lockManager, Integer layoutResId) {
        super(new VodDiffCallback(7));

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

        // A layout id from the caller overrides the grid or list choice.
        if (this.layoutResId != null) {
            layoutResId = this.layoutResId;
        } else if (gridLayout) {
            layoutResId = R.layout.item_subcategory_grid;
        } else {
            layoutResId = R.layout.item_subcategory;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        view.setBackgroundResource(R.drawable.subcategory_background);

        // In landscape outside selection mode, rows get a fixed height of 60dp. At density 2.0
        // that is 120 pixels.
        if (parent.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !selectionMode) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (60 * parent.getContext().getResources().getDisplayMetrics().density);
            view.setLayoutParams(params);
        }

        CategoryViewHolder holder = new CategoryViewHolder(view);

        // The key listener is attached to the RecyclerView once per adapter, on the first view
        // created, not once per holder.
        if (parent instanceof RecyclerView && !keyListenerAttached) {
            RecyclerView recyclerView = (RecyclerView) parent;
            recyclerView.setOnKeyListener(new RecyclerKeyListener(parent, 2));
            keyListenerAttached = true;
        }

        // The same action is used by the key listener in selection mode and by the click listener
        // otherwise.
        DelayedAction function = new DelayedAction(13, holder, this);

        if (selectionMode) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new CategoryKeyListener(holder, this, function));
        } else {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setOnLongClickListener(new CategoryLongClickListener(4, holder, this));
            view.setOnClickListener(new ClickListener(function, 14));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        // itemCount refers to nameView and categoryName to countView. The sizes and texts below
        // follow the views, not these names.
        TextView itemCount = categoryHolder.nameView;
        TextView categoryName = categoryHolder.countView;
        Category category = (Category) getItem(position);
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

        categoryName.setText(context.getString(R.string.category_item_count, category.getItemCount()));
        itemCount.setText(category.getCategoryName());

        // Selection uses null-safe equality on ids. With no selected id, a row is marked selected
        // only if its own id is also null.
        itemView.setSelected(Intrinsics.areEqual(category.getCategoryId(), selectedCategoryId));
    }

    /**
     * Any open PIN dialog is dismissed first, so at most one is tracked in pinDialog.
     */
    public void showPinDialog(Context context, String title, DatabaseFunction callback) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_enter_pin, null);
        EditText passwordEditText = dialogView.findViewById(R.id.pinEditText);

        TextView dialogTitle = dialogView.findViewById(R.id.dialogTitleTextView);
        dialogTitle.setText(title);

        if (pinDialog != null) {
            pinDialog.dismiss();
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(context, R.style.DarkAlertDialogTheme)
                .setView(dialogView)
                .setPositiveButton(new DialogActionListener(passwordEditText, this, callback, context, 10));

        builder = builder.setNegativeButton(new CancelListener(callback, 2));

        // not cancelable
        builder.params.cancelable = false;

        AlertDialog2 dialog = builder.create();
        dialog.setOnDismissListener(new PinDismissListener(this, dialog, 1));

        dialog.show();
        pinDialog = dialog;
    }

    /**
     * Positions outside the list are ignored and no menu is shown.
     */
    public void showCategoryMenu(View view, int position) {
        if (position >= 0 && position < getItemCount()) {
            Category category = (Category) getItem(position);
            PopupMenu popup = new PopupMenu(view.getContext(), view, 0, 0, R.style.CustomPopupMenu);
            Context context = view.getContext();

            // The lock item appears only with parental control on. Its title names the opposite of
            // the category's current lock state.
            if (lockManager.isParentalControlEnabled()) {
                boolean isLocked = lockManager.isCategoryLocked(category.getCategoryId());
                String lockTitle = isLocked ? context.getString(R.string.category_unlocked) : context.getString(R.string.category_locked);
                popup.getMenu().add(0, 1, 0, lockTitle);
            }

            // Hide, reorder, restore and manage items appear only when no custom layout id was
            // given.
            if (layoutResId == null) {
                // A category with an empty id gets no Hide item.
                if (category.getCategoryId().length() > 0) {
                    popup.getMenu().add(0, 6, 3, context.getString(R.string.hide));
                }

                // Shift left and shift to start need an item before this one. Shift right needs
                // one after, so the last row lacks it.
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
            // A popup that is still open is dismissed before the new one takes its place.
            PopupMenu currentPopup = popupMenu;

            if (currentPopup != null) {
                currentPopup.dismiss();
            }

            popupMenu = popup;

            popup.setOnDismissListener(new MenuDismissListener(this, popup, 2));
            popup.show();
        }
    }

    /**
     * categories keeps a copy of the full list, hidden entries included. Only visible entries are
     * submitted for display.
     */
    public void setCategories(List<Category> newCategories) {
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

    /**
     * Does nothing when the id is unchanged. Otherwise it rebinds only the rows of the old and new
     * selection.
     */
    public void setSelectedCategory(String categoryId) {
        String selectedId = selectedCategoryId;

        if (!Intrinsics.areEqual(selectedId, categoryId)) {
            ListDiffer listDiffer = differ;
            Iterator iterator = listDiffer.currentList.iterator();
            // An index of -1 means the id is absent from the displayed list, and that row is not
            // rebound.
            int previousSelectedId = 0;

            while (true) {
                if (!iterator.hasNext()) {
                    previousSelectedId = -1;
                    break;
                }
                if (Intrinsics.areEqual(((Category) iterator.next()).getCategoryId(), selectedId)) {
                    break;
                }
                previousSelectedId++;
            }

            selectedCategoryId = categoryId;
            Iterator newIterator = listDiffer.currentList.iterator();
            int newSelectedId = 0;

            while (true) {
                if (!newIterator.hasNext()) {
                    newSelectedId = -1;
                    break;
                }
                if (Intrinsics.areEqual(((Category) newIterator.next()).getCategoryId(), categoryId)) {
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
