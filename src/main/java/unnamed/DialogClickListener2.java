/*
 * Sends a dialog click to one of several app actions, chosen by kind, and casts target and
 * argument to the types that action expects. The actions are: setting the auto-backup interval,
 * applying category choices, deleting a playlist from the login or main screen, storing an
 * ads-notice flag, passing app update info to the main screen, saving parental-control category
 * locks, removing the PIN, changing playback speed and opening a search result. The dialog's which
 * value is read only by the speed and search-result actions. Any kind above 8 goes to the
 * search-result action.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.widget.Toast;
import com.garrobex.app.R;
import com.garrobex.app.activities.LoginActivity;
import com.garrobex.app.activities.MainActivity;
import com.garrobex.app.activities.ParentalControlSettingsActivity;
import com.garrobex.app.activities.PlaylistSelectionActivity;
import com.garrobex.app.activities.SearchActivity;
import com.garrobex.app.backup.AutoBackupInterval;
import com.garrobex.app.fragments.BaseContentFragment;
import com.garrobex.app.models.Playlist;
import com.garrobex.app.models.SearchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Holds only its three constructor values. If kind does not match the types of target and
 * argument, the click fails with ClassCastException.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DialogClickListener2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                MainActivityObserver mainActivityObserver = (MainActivityObserver) target;
                RadioGroup radioGroup = (RadioGroup) argument;
                // getClass() is called only for its null check: it throws NullPointerException if
                // the value is null. The same idiom repeats below.
                radioGroup.getClass();
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // A checked id that matches none of the three options maps to OFF. This includes
                // -1, which RadioGroup returns when nothing is checked.
                mainActivityObserver.invoke(checkedRadioButtonId == R.id.auto_backup_radio_24h ? AutoBackupInterval.HOURS_24 : checkedRadioButtonId == R.id.auto_backup_radio_3d ? AutoBackupInterval.DAYS_3 : checkedRadioButtonId == R.id.auto_backup_radio_7d ? AutoBackupInterval.DAYS_7 : AutoBackupInterval.OFF);
                return;
            case 1:
                BaseContentFragment baseContentFragment = (BaseContentFragment) target;
                ArrayList arrayList = ((CategoryPickerState) argument).selectedCategories;
                arrayList.getClass();
                // The new categories are applied before the dialog is dismissed.
                baseContentFragment.updateCategories(arrayList);
                dialogInterface.dismiss();
                return;

            case 2:
                Object playlist = argument;
                LoginActivity activity = (LoginActivity) target;

                DataRepository viewModel;
                DataRepository vm = activity.loginViewModel;

                if (vm == null) {
                    // Throws because the property was never set, so the following throw null is
                    // never reached. Every repeated check of this kind below works the same way.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel = vm;

                String selectedPlaylist = "temp_for_delete";
                // A sync starts only while the view model is not busy. A busy model skips it
                // without waiting.
                if (!viewModel.getBusy()) {
                    viewModel.syncPlaylist(false, "", "", "", selectedPlaylist);
                }

                PlaylistStorage playlistManager;
                PlaylistStorage manager = activity.playlistManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
                    throw null;
                }
                playlistManager = manager;

                // The saved selection is read before anything is deleted, so it can be compared
                // with the playlist being removed.
                Playlist currentPlaylist = playlistManager.readSelectedPlaylist();

                String playlistName;

                Playlist selectedPlaylist2 = currentPlaylist;
                if (selectedPlaylist2 != null) {
                    playlistName = selectedPlaylist2.getName();
                } else {
                    playlistName = null;
                }

                selectedPlaylist = ((Playlist) playlist).getName();

                // The comparison is null-safe: if no playlist is saved as selected, the result is
                // false and the selection is left alone.
                boolean isCurrentSelected = Intrinsics.areEqual(playlistName, selectedPlaylist);

                boolean wasSelected = isCurrentSelected;

                Playlist playlist3 = (Playlist) playlist;
                String str = playlist3.getName();

                // Content is addressed by the name with all non-alphanumeric ASCII characters
                // stripped. For example, "My List #1" becomes "MyList1".
                Pattern compiled = Pattern.compile("[^a-zA-Z0-9]");

                compiled.getClass();

                Matcher matcher = compiled.matcher(str);

                String str2 = matcher.replaceAll("");

                str2.getClass();

                DataRepository viewModel3 = activity.loginViewModel;
                if (viewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel3.clearPlaylistContent(str2);
                ArrayList list = activity.playlists;
                // Removes the entry by equality from the in-memory list, then saves that list as
                // the full stored list.
                list.remove(playlist);

                PlaylistStorage playlistManager2 = activity.playlistManager;
                if (playlistManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
                    throw null;
                }
                playlistManager2.savePlaylists(list);
                // The saved selection and the editing reference are cleared only when the deleted
                // playlist was the selected one.
                if (wasSelected) {
                    PlaylistStorage playlistManager3 = activity.playlistManager;
                    if (playlistManager3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
                        throw null;
                    }
                    playlistManager3.saveSelectedPlaylist(null);
                    activity.editingPlaylist = null;
                }
                String string = activity.getString(R.string.playlist_deleted);
                string.getClass();
                Toaster.show(activity, string, Toast.LENGTH_SHORT);
                List list2 = activity.playlists;
                // With no playlists left, remaining data is cleared in the background on the IO
                // dispatcher and the login screen restarts in add-new mode. Otherwise the playlist
                // picker opens. This activity finishes in both cases.
                if (list2.isEmpty()) {
                    String string2 = activity.getString(R.string.clearing_all_remaining_data);
                    string2.getClass();
                    Toaster.show(activity, string2, Toast.LENGTH_SHORT);
                    DataRepository viewModel4 = activity.loginViewModel;
                    if (viewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel4);
                    // The job runs in the view model's scope, so it is tied to that view model's
                    // lifetime rather than to this activity.
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new RepositoryJob(viewModel4, null, 0));
                    Intent intent6 = new Intent(activity, LoginActivity.class);
                    intent6.setFlags(268468224);
                    intent6.putExtra("isAddingNew", true);
                    activity.startActivity(intent6);
                    activity.finish();
                } else {
                    Intent intent7 = new Intent(activity, PlaylistSelectionActivity.class);
                    intent7.setFlags(268468224);
                    activity.startActivity(intent7);
                    activity.finish();
                }
                return;
            case 3:
                CheckBox checkBox = (CheckBox) target;
                MainActivity activity2 = (MainActivity) argument;
                // Only a checked box stores the flag. An unchecked box leaves any earlier stored
                // value untouched.
                if (checkBox.isChecked()) {
                    activity2.getMmkv().encode("hide_ads_placement_info", true);
                    return;
                }
                return;
            case 4:
                Object playlist4 = argument;
                MainActivity activity3 = (MainActivity) target;
                // Rows are stored under the name with every character outside ASCII letters and
                // digits removed, as in case 2.
                activity3.getMainViewModel().clearPlaylistContent(Pattern.compile("[^a-zA-Z0-9]").matcher(((Playlist) playlist4).getName()).replaceAll(""));
                PlaylistStorage playlistManager4 = activity3.playlistManager;
                if (playlistManager4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
                    throw null;
                }
                // Works on a copy of the stored list, so nothing is written unless at least one
                // entry is removed.
                List list3 = playlistManager4.readPlaylists();
                ArrayList arrayList2 = new ArrayList(list3);
                // removeAll returns true only if some entry matched the predicate built from this
                // playlist.
                if (CollectionsKt.removeAll(arrayList2, (Function1) new ActivityRetryAction((Playlist) playlist4, 22))) {
                    PlaylistStorage playlistManager5 = activity3.playlistManager;
                    if (playlistManager5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
                        throw null;
                    }
                    playlistManager5.savePlaylists(arrayList2);
                    PlaylistStorage playlistManager6 = activity3.playlistManager;
                    if (playlistManager6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
                        throw null;
                    }
                    // Unlike the login-screen case, the saved selection is cleared here whether or
                    // not the deleted playlist was the selected one.
                    playlistManager6.saveSelectedPlaylist(null);
                    String string3 = activity3.getString(R.string.playlist_deleted);
                    string3.getClass();
                    Toaster.show(activity3, string3, Toast.LENGTH_SHORT);
                    if (arrayList2.isEmpty()) {
                        String string4 = activity3.getString(R.string.clearing_all_remaining_data);
                        string4.getClass();
                        Toaster.show(activity3, string4, Toast.LENGTH_SHORT);
                        DataRepository mainViewModel = activity3.getMainViewModel();
                        CoroutineScope scope2 = ViewModelKt.getViewModelScope(mainViewModel);
                        BuildersKt.launch(scope2, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new RepositoryJob(mainViewModel, null, 0));
                        Intent intent8 = new Intent(activity3, LoginActivity.class);
                        intent8.putExtra("isAddingNew", true);
                        intent8.setFlags(268468224);
                        activity3.startActivity(intent8);
                    } else {
                        Intent intent9 = new Intent(activity3, PlaylistSelectionActivity.class);
                        intent9.setFlags(268468224);
                        activity3.startActivity(intent9);
                    }
                    // Content clearing above runs before removal is tried, so it runs even when
                    // the removal fails.
                    activity3.finish();
                    return;
                }
                // Reached when no stored entry matched. The error is logged with the playlist name
                // and shown to the user, and the stored list, selection and screen stay as they
                // were.
                AppLogger.logger.error("Nie udało się usunąć playlisty '" + ((Playlist) playlist4).getName() + "'.");
                Toaster.show(activity3, activity3.getString(R.string.error_deleting_playlist), Toast.LENGTH_SHORT);
                return;
            case 5:
                MainActivity activity4 = (MainActivity) target;
                activity4.launchCoroutineAction((com.google.android.play.core.appupdate.AppUpdateInfo) argument, 0);
                return;
            case 6:
                ParentalControlSettingsActivity activity5 = (ParentalControlSettingsActivity) target;
                LockedCategoriesAdapter selection = (LockedCategoriesAdapter) argument;
                ParentalControlStore parentalControlStore = activity5.parentalControlManager;
                if (parentalControlStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                    throw null;
                }
                // With parental control on, saving needs the PIN. A second dialog asks for it, and
                // its OK listener gets a handler that carries the activity, the selection and this
                // dialog. This dialog is not dismissed here.
                if (parentalControlStore.isParentalControlEnabled()) {
                    ClickHandler listener = new ClickHandler(2, activity5, selection, dialogInterface);
                    View inflate2 = LayoutInflater.from(activity5).inflate(R.layout.dialog_enter_pin, null);
                    EditText editText = (EditText) inflate2.findViewById(R.id.pinEditText);
                    ((TextView) inflate2.findViewById(R.id.dialogTitleTextView)).setText(activity5.getString(R.string.enter_pin_to_confirm_changes));
                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(activity5, R.style.DarkAlertDialogTheme)
                            .setTitle(activity5.getString(R.string.confirmation))
                            .setView(inflate2)
                            .setPositiveButton(android.R.string.ok, new DialogClickListener(2, editText, activity5, listener));
                    String string5 = activity5.getString(R.string.cancel);
                    // Cancel closes the PIN prompt; the selection dialog stays open and nothing is saved.
                    alertDialogBuilder2.setNegativeButton(string5, (pinDialog, which) -> pinDialog.dismiss());
                    // Back presses and outside touches cannot close the PIN prompt; only its
                    // buttons can.
                    alertDialogBuilder2.setCancelable(false);
                    alertDialogBuilder2.show();
                    return;
                }
                ParentalControlStore parentalControlStore2 = activity5.parentalControlManager;
                if (parentalControlStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                    throw null;
                }
                // Without parental control, the locked set is replaced outright: the stored set is
                // removed, temporary unlocks are dropped, and then each selected id is locked. An
                // empty selection leaves nothing locked.
                parentalControlStore2.prefs.removeValueForKey("locked_categories_set");
                ParentalControlStore.temporaryUnlocks.clear();
                Set<String> set = selection.getSelectedIds();
                for (String categoryId : set) {
                    ParentalControlStore parentalControlStore3 = activity5.parentalControlManager;
                    if (parentalControlStore3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                        throw null;
                    }
                    parentalControlStore3.lockCategory(categoryId);
                }
                String string6 = activity5.getString(R.string.changes_saved_pin_not_set);
                string6.getClass();
                Toaster.show(activity5, string6, Toast.LENGTH_SHORT);
                dialogInterface.dismiss();
                return;
            case 7:
                EditText editText2 = (EditText) target;
                ParentalControlSettingsActivity activity6 = (ParentalControlSettingsActivity) argument;
                String obj = editText2.getText().toString();
                ParentalControlStore parentalControlStore4 = activity6.parentalControlManager;
                if (parentalControlStore4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                    throw null;
                }
                // Only a matching PIN continues. A wrong PIN shows a message, and this code leaves
                // the dialog open.
                if (parentalControlStore4.verifyPin(obj)) {
                    ParentalControlStore parentalControlStore5 = activity6.parentalControlManager;
                    if (parentalControlStore5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                        throw null;
                    }
                    // Removes the PIN hash, turns parental control off and drops temporary
                    // unlocks, then also removes the locked-category set, so no lock remains after
                    // the PIN is removed.
                    parentalControlStore5.prefs.removeValueForKey("pin_hash");
                    parentalControlStore5.prefs.encode("parental_control_enabled", false);
                    ParentalControlStore.temporaryUnlocks.clear();
                    ParentalControlStore parentalControlStore6 = activity6.parentalControlManager;
                    if (parentalControlStore6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("parentalControlManager");
                        throw null;
                    }
                    parentalControlStore6.prefs.removeValueForKey("locked_categories_set");
                    ParentalControlStore.temporaryUnlocks.clear();
                    String string7 = activity6.getString(R.string.pin_removed);
                    string7.getClass();
                    Toaster.show(activity6, string7, Toast.LENGTH_SHORT);
                    // Refreshes the settings buttons so they reflect the removed PIN.
                    activity6.updateButtonVisibility();
                    dialogInterface.dismiss();
                    return;
                }
                String string8 = activity6.getString(R.string.incorrect_pin_message);
                string8.getClass();
                Toaster.show(activity6, string8, Toast.LENGTH_SHORT);
                return;
            case 8:
                PlayerUiState playerUiState = (PlayerUiState) target;
                float[] fArr = (float[]) argument;
                PlayerDialogCallbacks callbacks = (PlayerDialogCallbacks) playerUiState.callbacks;
                // which is the chosen row and indexes the speed array. For example, which=2 with
                // speeds {0.5, 1.0, 1.5} gives 1.5.
                float f = fArr[i];
                PlayerManager playerManager = callbacks.getHost().playerManager;
                if (playerManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerManager");
                    throw null;
                }
                androidx.media3.exoplayer.ExoPlayer exoPlayer2 = playerManager.player;
                if (exoPlayer2 != null) {
                    androidx.media3.common.PlaybackParameters playerState = exoPlayer2.getPlaybackParameters();
                    // Only the speed changes; the current pitch is kept. With no player, nothing
                    // changes but the dialog still closes.
                    exoPlayer2.setPlaybackParameters(new androidx.media3.common.PlaybackParameters(f, playerState.pitch));
                }
                dialogInterface.dismiss();
                return;
            default:
                SearchActivity searchActivity = (SearchActivity) target;
                SearchItem searchItem = (SearchItem) argument;
                // which 0 selects the item in place. which 1 opens the main screen at the item's
                // type, category and stream, then finishes search. Any other value only dismisses.
                if (i == 0) {
                    searchActivity.onItemSelected(searchItem);
                } else if (i == 1) {
                    Intent intent10 = new Intent(searchActivity, MainActivity.class);
                    intent10.putExtra("GO_TO_TYPE", searchItem.getType());
                    intent10.putExtra("GO_TO_CATEGORY_ID", searchItem.getCategoryId());
                    intent10.putExtra("GO_TO_STREAM_ID", searchItem.getStreamId());
                    intent10.setFlags(603979776);
                    searchActivity.startActivity(intent10);
                    searchActivity.finish();
                }
                dialogInterface.dismiss();
                return;
        }
    }
}
