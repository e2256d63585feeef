/*
 * Dialog button handler that saves one of two list choices, picked by mode. Mode 0 reads a
 * single-choice list of language tags and applies the chosen locale; any other mode reads a
 * multi-choice list and stores every checked entry as the EPG source set. Both paths write through
 * the activity's MMKV store and can show a toast. The ListView rows and the items array must line
 * up position by position.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import android.widget.Toast;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.garrobex.app.R;
import com.garrobex.app.activities.MainActivity;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

public final class LocaleEpgClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the language path; every other value selects the EPG-source path.
     */
    public final int mode;
    public final ListView listView;
    public final String[] items;
    public final MainActivity activity;

    public LocaleEpgClickListener(ListView listView, String[] items, MainActivity activity, int i) {
        this.mode = i;
        this.listView = listView;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                ListView listView = this.listView;
                String[] items = this.items;
                MainActivity activity = this.activity;

                // Returns -1 when nothing is checked; the bounds check below also covers a list
                // with more rows than items.
                int checkedItemPosition = listView.getCheckedItemPosition();
                if (checkedItemPosition != -1 && checkedItemPosition < items.length) {
                    String selectedLanguage = items[checkedItemPosition];
                    // Re-choosing the current language neither writes storage nor resets the app
                    // locales, which would otherwise recreate the running activities.
                    if (!Objects.equals(selectedLanguage, activity.getCurrentLocale().getLanguage())) {
                        AppLogger.log.debug("Setting locale to: %s", selectedLanguage);
                        // Saved under selected_language as well as applied through AppCompat.
                        activity.getMmkv().encode("selected_language", selectedLanguage);
                        // From API 33 the platform LocaleManager takes the app locales; below it
                        // AppCompat applies them to its activities.
                        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(selectedLanguage));
                    } else {
                        AppLogger.log.debug("Selected language is the same as current.");
                    }
                } else {
                    // Reached for -1 or an out-of-range position; the user is shown a short "no
                    // language selected" toast.
                    AppLogger.log.warn("Invalid language selection: %d", Integer.valueOf(checkedItemPosition));
                    LazyValue toastMessage = Toaster.lazyValue;
                    Toaster.showToast(activity, R.string.no_language_selected, activity, Toast.LENGTH_SHORT);
                }
                break;
            }
            default: {
                ListView listView = this.listView;
                String[] channels = this.items;
                MainActivity activity = this.activity;

                SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();
                // LinkedHashSet keeps the channels in list order and drops duplicate names.
                Set<String> selectedChannels = new LinkedHashSet<>();

                // Only positions below items.length are read. For items {a, b, c} with rows 0 and
                // 2 checked, the set is {a, c}.
                for (int i = 0, len = channels.length; i < len; i++) {
                    if (checkedPositions.get(i)) {
                        selectedChannels.add(channels[i]);
                    }
                }

                // Replaces the whole saved set, so unchecking every row stores an empty set.
                activity.getMmkv().encode("selected_epg_sources", selectedChannels);
                LazyValue toastMessage = Toaster.lazyValue;
                Toaster.showToast(activity, R.string.epg_selection_saved, activity, Toast.LENGTH_LONG);
                break;
            }
        }
    }
}
