/*
 * Packs five unrelated callbacks into one function object. kind selects the branch in invoke, and
 * first, second and third hold the values captured for that branch; they are cast on each call, as
 * is obj. Branch 0 checks a channel's favorite status. Branch 1 parses one line of a grouped
 * category listing into shared lists. Branch 2 saves locked categories after a PIN check. Branch 3
 * and the default branch temporarily unlock a category, then open a search item or play an
 * episode.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import android.widget.Toast;
import com.garrobex.app.R;
import com.garrobex.app.activities.ParentalControlSettingsActivity;
import com.garrobex.app.activities.SearchActivity;
import com.garrobex.app.models.Channel;
import com.garrobex.app.models.Episode;
import com.garrobex.app.models.SearchItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ClickHandler implements DatabaseFunction {
    /**
     * Values 0 to 3 pick their own cases, and any other value falls to the episode branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The captured objects must match the kind, or invoke throws ClassCastException.
     */
    public ClickHandler(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                Channel channel = (Channel) this.first;
                ChannelAdapter channelAdapter = (ChannelAdapter) this.second;
                Context context = (Context) this.third;
                List list = (List) obj;
                // A null list and an empty list both count as no items.
                boolean hasItems = !(list == null || list.isEmpty());
                // Archive availability is true only for the exact value 1.
                boolean hasArchive = channel.getTv_archive() == 1;
                ArrayList epgEpisodes = new ArrayList();

                // The favorite key is the stream id prefixed with "live_". A new empty episode
                // list, the flags and the list go into the ChannelCallback handed to
                // checkFavorite.
                channelAdapter.settings.checkFavorite("live_" + channel.getStream_id(), new ChannelCallback(context, epgEpisodes, hasItems, hasArchive, channel, channelAdapter, list));
                return Unit.INSTANCE;
            }
            case 1: {
                ArrayList currentGroup = (ArrayList) this.first;
                ArrayList finalCategories = (ArrayList) this.second;
                kotlin.jvm.internal.Ref.BooleanRef state = (kotlin.jvm.internal.Ref.BooleanRef) this.third;
                // obj is one line of the listing. currentGroup, finalCategories and state are
                // shared across calls, so lines must arrive in file order.
                String line = (String) obj;
                line.getClass();
                String trimmedLine = StringsKt.trim((CharSequence) line).toString();
                // The section header is matched case-sensitively after trimming. It closes any
                // open group and switches state on, and the header line itself is not stored.
                if (StringsKt.startsWith(trimmedLine, "POZOSTAŁE KANAŁY", false)) {

                    if (!currentGroup.isEmpty()) {
                        finalCategories.add(new ArrayList(currentGroup));
                        currentGroup.clear();
                    }
                    state.element = true;
                    return Unit.INSTANCE;
                }
                if (state.element) {
                    // "name: channel, channel, ..." lines after the section header
                    List uridividers = StringsKt.split(trimmedLine, new String[]{":"}, false, 2);
                    if (uridividers.size() == 2) {
                        String name = StringsKt.trim((CharSequence) uridividers.get(0)).toString();
                        CharSequence channelsString = (CharSequence) uridividers.get(1);
                        List categoryParts = StringsKt.split(channelsString, new String[]{","}, false, 0);
                        ArrayList trimmedParts = new ArrayList(CollectionsKt.collectionSizeOrDefault(categoryParts, 10));
                        Iterator it = categoryParts.iterator();
                        while (it.hasNext()) {
                            String part = (String) it.next();
                            String trimmedPart = StringsKt.trim((CharSequence) part).toString();
                            trimmedParts.add(trimmedPart);
                        }
                        ArrayList categories = CollectionsKt.arrayListOf(new String[]{name});
                        categories.addAll(trimmedParts);
                        finalCategories.add(categories);
                    }
                    return Unit.INSTANCE;
                } else if (StringsKt.isBlank(trimmedLine)) {
                    if (!currentGroup.isEmpty()) {
                        finalCategories.add(new ArrayList(currentGroup));
                        currentGroup.clear();
                    }
                    return Unit.INSTANCE;
                }
                currentGroup.add(trimmedLine);
                return Unit.INSTANCE;
            }
            case 2: {
                ParentalControlSettingsActivity settingsActivity = (ParentalControlSettingsActivity) this.first;
                LockedCategoriesAdapter selection = (LockedCategoriesAdapter) this.second;
                DialogInterface dialog = (DialogInterface) this.third;
                // obj is the PIN result. On success, the stored set and all temporary unlocks are
                // cleared and each selected id is locked again, so the saved locks match the
                // selection exactly. On failure, only a long toast is shown and the dialog stays
                // open.
                if (((Boolean) obj).booleanValue()) {
                    ParentalControlStore manager = settingsActivity.parentalControlManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                        throw null;
                    }
                    manager.prefs.removeValueForKey("locked_categories_set");
                    ParentalControlStore.temporaryUnlocks.clear();
                    Iterator<String> it2 = selection.getSelectedIds().iterator();
                    while (it2.hasNext()) {
                        String id = it2.next();
                        ParentalControlStore lockManager = settingsActivity.parentalControlManager;
                        if (lockManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                            throw null;
                        }
                        lockManager.lockCategory(id);
                    }
                    LazyValue toaster = Toaster.instance;
                    String string = settingsActivity.getString(R.string.changes_saved);
                    string.getClass();
                    Toaster.show(settingsActivity, string, Toast.LENGTH_SHORT);
                    dialog.dismiss();
                    return Unit.INSTANCE;
                }
                LazyValue toaster = Toaster.instance;
                String string2 = settingsActivity.getString(R.string.incorrect_pin_changes_not_saved);
                string2.getClass();
                Toaster.show(settingsActivity, string2, Toast.LENGTH_LONG);
                return Unit.INSTANCE;
            }
            case 3: {
                SearchActivity searchActivity = (SearchActivity) this.first;
                String id = (String) this.second;
                SearchItem item = (SearchItem) this.third;
                boolean isAuthorized = ((Boolean) obj).booleanValue();
                int initialPos = SearchActivity.INITIAL_POSITION;
                // An unauthorized result does nothing. Otherwise the id is unlocked temporarily
                // before the item opens.
                if (!isAuthorized) {
                    return Unit.INSTANCE;
                }
                if (searchActivity.parentalControlManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                    throw null;
                }
                ParentalControlStore.temporarilyUnlock(id);
                searchActivity.openItem(item);
                return Unit.INSTANCE;
            }
            // Handles every kind other than 0 to 3, like branch 3 but for an episode: the category
            // is unlocked temporarily, then the player starts from the adapter's activity.
            default: {
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.first;
                String categoryId = (String) this.second;
                Episode episode = (Episode) this.third;
                boolean authorized = ((Boolean) obj).booleanValue();
                if (!authorized) {
                    return Unit.INSTANCE;
                }
                episodeAdapter.statusProvider.getClass();
                ParentalControlStore.temporarilyUnlock(categoryId);
                episodeAdapter.startPlayer(episodeAdapter.activity, episode);
                return Unit.INSTANCE;
            }
        }
    }
}
