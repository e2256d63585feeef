/*
 * Runs one of five FavoritesFragment reactions: recounting favorites per type when a favorites
 * list is passed, reloading data on a playlist-change event, pushing EPG data into the favorites
 * adapter, switching the shown type when a subcategory is picked, and opening a tapped favorite
 * behind an optional parental PIN. Every branch reads and writes the fragment's own fields
 * (favorites, subcategories, currentType and its adapters) directly. The list, category and click
 * branches end in filterFavorites or openFavorite, and each branch returns Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrobex.app.R;
import com.garrobex.app.fragments.FavoritesFragment;
import com.garrobex.app.models.Category;
import com.garrobex.app.models.Favorite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Callbacks of FavoritesFragment; callbackId selects which one runs.
public final class FavoritesCallback implements Function1 {
    /**
     * Fixed at construction; values 0 to 3 pick their own branch, and any other value takes the
     * favorite-click branch.
     */
    public final int callbackId;
    public final FavoritesFragment fragment;

    public FavoritesCallback(FavoritesFragment favoritesFragment, int i) {
        this.callbackId = i;
        this.fragment = favoritesFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Fallback subcategory to re-select after counts change; only a current type of vod or
        // series replaces it.
        String str = "fav_tv";
        boolean z;
        int i;
        int i2;
        Object obj2;
        int i3;
        Object obj3;
        Object obj4;
        int i5 = this.callbackId;
        final FavoritesFragment favoritesFragment = this.fragment;
        Object obj5 = Unit.INSTANCE;
        switch (i5) {
            case 0:
                // A null list is treated as empty and stored before counting, so the loops below
                // read a non-null list and produce zero counts.
                List<Favorite> list = (List) obj;
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                favoritesFragment.favorites = list;
                ArrayList arrayList = favoritesFragment.subcategories;
                if (list.isEmpty()) {
                    z = false;
                    i = 0;
                } else {
                    i = 0;
                    for (Favorite favorite : list) {
                        // Counts live favorites; the check throws ArithmeticException if the int
                        // count wraps below zero past Integer.MAX_VALUE.
                        if (Intrinsics.areEqual(favorite.getType(), "live") && (i = i + 1) < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                    z = false;
                }
                List<Favorite> list2 = favoritesFragment.favorites;
                if (list2 != null && list2.isEmpty()) {
                    i2 = 0;
                } else {
                    i2 = 0;
                    for (Favorite favorite2 : list2) {
                        if (Intrinsics.areEqual(favorite2.getType(), "vod") && (i2 = i2 + 1) < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                List<Favorite> list3 = favoritesFragment.favorites;
                if (list3 != null && list3.isEmpty()) {
                    i3 = 0;
                } else {
                    i3 = 0;
                    for (Favorite favorite3 : list3) {
                        if (Intrinsics.areEqual(favorite3.getType(), "series") && (i3 = i3 + 1) < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                // Each of the three searches takes the first subcategory with the matching fixed
                // id, or null when none exists, in which case that count is not written anywhere.
                Iterator it = arrayList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        obj2 = it.next();
                        if (Intrinsics.areEqual(((Category) obj2).getCategoryId(), "fav_tv")) {
                            break;
                        }
                    } else {
                        obj2 = null;
                        break;
                    }
                }
                Category category = (Category) obj2;
                // Only a count that differs sets z, so the adapter is refreshed just when some
                // item count changed. Example: favorites of types live, live and vod give counts
                // 2, 1 and 0; if fav_tv held 0, it becomes 2 and z turns true.
                if (category != null && category.getItemCount() != i) {
                    category.setItemCount(i);
                    z = true;
                }
                Iterator it2 = arrayList.iterator();
                while (true) {
                    if (it2.hasNext()) {
                        obj3 = it2.next();
                        if (Intrinsics.areEqual(((Category) obj3).getCategoryId(), "fav_movie")) {
                            break;
                        }
                    } else {
                        obj3 = null;
                        break;
                    }
                }
                Category category2 = (Category) obj3;
                if (category2 != null && category2.getItemCount() != i2) {
                    category2.setItemCount(i2);
                    z = true;
                }
                Iterator it3 = arrayList.iterator();
                while (true) {
                    if (it3.hasNext()) {
                        obj4 = it3.next();
                        if (Intrinsics.areEqual(((Category) obj4).getCategoryId(), "fav_series")) {
                            break;
                        }
                    } else {
                        obj4 = null;
                        break;
                    }
                }
                Category category3 = (Category) obj4;
                if (category3 != null && category3.getItemCount() != i3) {
                    category3.setItemCount(i3);
                    z = true;
                }
                // With no adapter yet, the counts live only in the Category objects. Otherwise the
                // list is re-sent and the selected subcategory is set again from currentType.
                if (z) {
                    CategoryAdapter categoryAdapter = favoritesFragment.subcategoryAdapter;
                    if (categoryAdapter != null) {
                        categoryAdapter.setCategories(arrayList);
                        String str2 = favoritesFragment.currentType;
                        // Maps currentType back to a subcategory id: vod gives fav_movie, series
                        // gives fav_series, and live or any other value keeps fav_tv. This is the
                        // reverse of the mapping in branch 3.
                        int hashCode = str2.hashCode();
                        if (hashCode != -905838985) {
                            if (hashCode != 116939) {
                                if (hashCode == 3322092) {
                                    str2.equals("live");
                                }
                            } else if (str2.equals("vod")) {
                                str = "fav_movie";
                            }
                        } else if (str2.equals("series")) {
                            str = "fav_series";
                        }
                        CategoryAdapter categoryAdapter2 = favoritesFragment.subcategoryAdapter;
                        if (categoryAdapter2 != null) {
                            categoryAdapter2.setSelectedCategory(str);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("subcategoryAdapter");
                            throw null;
                        }
                    }
                }
                // Runs even when no count changed, so the visible list always follows the new
                // favorites.
                favoritesFragment.filterFavorites();
                return obj5;
            case 1:
                // Only a non-null result from getContentIfNotHandled starts a reload; a null one
                // returns at once.
                Object unit = ((Event) obj).getContentIfNotHandled();
                if (unit != null) {
                    AppLogger.INSTANCE.log("FavoritesFragment otrzymał playlistChangedSignal. Ładowanie ulubionych.");
                    DataRepository contentViewModel = favoritesFragment.viewModel;
                    if (contentViewModel != null) {
                        // The load runs in a coroutine in the fragment's lifecycle scope; a
                        // viewModel that was never assigned raises
                        // UninitializedPropertyAccessException instead.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(favoritesFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> contentViewModel.loadInitialData((Continuation) cont));
                        return obj5;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return obj5;
            case 2:
                Map map = (Map) obj;
                ChannelAdapter2 channelAdapter2 = favoritesFragment.favoritesAdapter;
                if (channelAdapter2 != null) {
                    // The new EPG map replaces the old one, and every row is notified with the
                    // PAYLOAD_EPG_UPDATE payload rather than as a full change. With no adapter,
                    // the map is dropped.
                    channelAdapter2.epgByChannel = map;
                    int itemCount = channelAdapter2.getItemCount();
                    channelAdapter2.notifyItemRangeChanged(0, itemCount, "PAYLOAD_EPG_UPDATE");
                }
                return obj5;
            case 3:
                Category category4 = (Category) obj;
                String str3 = "live";
                // getClass serves as a null check: a null category throws NullPointerException
                // here.
                category4.getClass();
                String categoryId = category4.getCategoryId();
                // fav_series selects series, fav_movie selects vod, and fav_tv or any unmatched id
                // falls through to live.
                switch (categoryId.hashCode()) {
                    case -1281602010:
                        if (!categoryId.equals("fav_tv")) {
                            break;
                        }
                        break;
                    case -798110693:
                        if (categoryId.equals("fav_series")) {
                            str3 = "series";
                            break;
                        }
                        break;
                    case 2047225100:
                        if (categoryId.equals("fav_movie")) {
                            str3 = "vod";
                            break;
                        }
                        break;
                }
                // currentType is stored first, then the selection moves and the list is
                // re-filtered. If subcategoryAdapter was never assigned,
                // UninitializedPropertyAccessException is thrown after currentType has already
                // changed.
                favoritesFragment.currentType = str3;
                CategoryAdapter categoryAdapter3 = favoritesFragment.subcategoryAdapter;
                if (categoryAdapter3 != null) {
                    categoryAdapter3.setSelectedCategory(category4.getCategoryId());
                    favoritesFragment.filterFavorites();
                    return obj5;
                }
                Intrinsics.throwUninitializedPropertyAccessException("subcategoryAdapter");
                throw null;
            default:
                // Favorite-click branch, used for every callbackId other than 0 to 3; a null
                // favorite throws NullPointerException at getClass.
                Favorite favorite4 = (Favorite) obj;
                favorite4.getClass();
                String categoryId2 = favorite4.getCategoryId();
                // A favorite with no category id skips the parental check and opens directly.
                if (categoryId2 != null) {
                    ParentalControlStore parentalControlStore = favoritesFragment.parentalControlManager;
                    // parentalControlManager must be assigned before a favorite with a category id
                    // is tapped, or UninitializedPropertyAccessException is thrown.
                    if (parentalControlStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                        throw null;
                    }
                    if (parentalControlStore.isCategoryLocked(favorite4.getCategoryId())) {
                        // Locked category: ask for the PIN before opening the favorite.
                        Function1<Boolean, Unit> delayedAction = unlocked -> {
                            // The favorite opens only when the action receives true; false does
                            // nothing, and the dialog just closes.
                            if (unlocked) {
                                favoritesFragment.openFavorite(favorite4);
                            }
                            return Unit.INSTANCE;
                        };
                        Context context = favoritesFragment.requireContext();
                        View viewInflate = LayoutInflater.from(context).inflate(R.layout.dialog_enter_pin, null);
                        EditText editText = (EditText) viewInflate.findViewById(R.id.pinEditText);
                        ((TextView) viewInflate.findViewById(R.id.dialogTitleTextView)).setText(context.getString(R.string.enter_pin_to_access));
                        // OK is handled by a DialogActionListener given the PIN field, fragment,
                        // pending action and context, while Cancel calls the pending action with
                        // false.
                        new AlertDialog.Builder(context, R.style.DarkAlertDialogTheme).setView(viewInflate)
                                .setPositiveButton(android.R.string.ok, new DialogActionListener(editText, favoritesFragment, delayedAction, context, 3))
                                .setNegativeButton(android.R.string.cancel, (dialog, which) -> delayedAction.invoke(false)).show();
                        // Returns right after showing the dialog; any open happens later, from a
                        // button handler.
                        return obj5;
                    }
                }
                favoritesFragment.openFavorite(favorite4);
                return obj5;
        }
    }
}
