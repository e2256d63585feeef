/*
 * Serves as one adapter object for several MainActivity callbacks: activity results, a popup
 * dismissal, a popup menu click and a task failure. In onActivityResult, the int given at
 * construction picks which launcher's result is handled, so each launcher must be registered with
 * its matching kind. The handlers read and write the activity's fields directly (playlistManager,
 * backupSettings, backupScheduler, autoBackupInterval, secondaryPulseAnimator, appUpdateChecked).
 * Longer work is started as coroutines in the activity's lifecycle scope.
 */
package unnamed;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.google.android.play.core.install.InstallException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.android.gms.tasks.OnFailureListener;
import com.garrobex.app.R;
import com.garrobex.app.activities.LoginActivity;
import com.garrobex.app.activities.MainActivity;
import com.garrobex.app.backup.AutoBackupInterval;
import com.garrobex.app.backup.BackupScheduler;
import com.garrobex.app.backup.BackupSettings;
import com.garrobex.app.models.Playlist;

public final class MainResultCallback implements OnFailureListener, ActivityResultCallback, PopupWindow.OnDismissListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Case selector for onActivityResult. Kinds 1 and 2 expect an ActivityResult, kind 3 ignores
     * its argument, and 4, 5 and any other value expect a Uri that may be null.
     */
    public final int kind;
    public final MainActivity activity;

    public MainResultCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    // The kind selects which launcher of the activity this callback serves.
    @Override
    public final void onActivityResult(Object obj) {
        String playlistName;
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 1: {
                ActivityResult activityResult = (ActivityResult) obj;
                // -1 is RESULT_OK
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    String serverUrl = data != null ? data.getStringExtra("serverUrl") : null;
                    String username = data != null ? data.getStringExtra("username") : null;
                    String password = data != null ? data.getStringExtra("password") : null;
                    // All three extras must be present. If any is missing, or the intent itself is
                    // null, only a warning is logged and nothing is reloaded.
                    if (serverUrl == null || username == null || password == null) {
                        AppLogger.INSTANCE.warn("Received null data from PlaylistSelectionActivity");
                    } else {
                        PlaylistStorage playlistStorage = mainActivity.playlistManager;
                        if (playlistStorage == null) {
                            // Reading playlistManager before it is assigned raises the
                            // uninitialized-property exception naming it; throw null only ends the
                            // branch.
                            Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
                            throw null;
                        }
                        Playlist selectedPlaylist = playlistStorage.readSelectedPlaylist();
                        // The stored playlist's name is used for the log line and as the last
                        // argument to syncPlaylist. It falls back to "unknown" when there is no
                        // playlist or it has no name.
                        if (selectedPlaylist == null || (playlistName = selectedPlaylist.getName()) == null) {
                            playlistName = "unknown";
                        }
                        AppLogger.INSTANCE.info("Playlist selected/updated via launcher. Re-initializing ViewModel for playlist: ".concat(playlistName));
                        DataRepository mainViewModel = mainActivity.getMainViewModel();
                        String string = mainActivity.getString(R.string.all_categories);
                        // The category is reset to the localized all-categories label before
                        // syncing. The pager is then rebuilt with the same server URL, username
                        // and password.
                        mainViewModel.setSelectedCategory(string);
                        mainActivity.getMainViewModel().syncPlaylist(false, serverUrl, username, password, playlistName);
                        mainActivity.setupViewPagerAdapter(serverUrl, username, password);
                    }
                } else {
                    AppLogger.INSTANCE.info("PlaylistSelectionActivity finished without OK result.");
                    PlaylistStorage playlistStorage = mainActivity.playlistManager;
                    if (playlistStorage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
                        throw null;
                    }
                    // A cancelled selection leaves the activity only when no playlist is stored.
                    // In that case LoginActivity is started and this activity finishes, so the
                    // main screen is never kept without a playlist.
                    if (playlistStorage.readSelectedPlaylist() == null) {
                        mainActivity.startActivity(new Intent(mainActivity, LoginActivity.class));
                        mainActivity.finish();
                    }
                }
                break;
            }
            case 2: {
                ActivityResult activityResult = (ActivityResult) obj;
                // -1 is RESULT_OK
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    String serverUrl = data != null ? data.getStringExtra("serverUrl") : null;
                    String username = data != null ? data.getStringExtra("username") : null;
                    String password = data != null ? data.getStringExtra("password") : null;
                    // Runs the same reload as kind 1 when all three extras arrive. Unlike kind 1,
                    // a non-OK result here only logs and never redirects to login.
                    if (serverUrl == null || username == null || password == null) {
                        AppLogger.INSTANCE.warn("Received null data from LoginActivity (Edit)");
                    } else {
                        PlaylistStorage playlistStorage = mainActivity.playlistManager;
                        if (playlistStorage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("playlistManager");
                            throw null;
                        }
                        Playlist selectedPlaylist = playlistStorage.readSelectedPlaylist();
                        if (selectedPlaylist == null || (playlistName = selectedPlaylist.getName()) == null) {
                            playlistName = "unknown";
                        }
                        AppLogger.INSTANCE.info("Playlist edited via launcher. Re-initializing ViewModel for playlist: ".concat(playlistName));
                        DataRepository mainViewModel = mainActivity.getMainViewModel();
                        String string = mainActivity.getString(R.string.all_categories);
                        mainViewModel.setSelectedCategory(string);
                        mainActivity.getMainViewModel().syncPlaylist(false, serverUrl, username, password, playlistName);
                        mainActivity.setupViewPagerAdapter(serverUrl, username, password);
                    }
                } else {
                    AppLogger.INSTANCE.info("LoginActivity (Edit) finished without OK result.");
                }
                break;
            }
            case 3:
                // Kind 3 starts the update-check coroutine whatever the result was.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new AppUpdateCheckCoroutine(mainActivity, null, 2));
                break;
            case 4: {
                Uri uri = (Uri) obj;
                // A null Uri is only logged as a user cancel.
                if (uri == null) {
                    AppLogger.INSTANCE.info("createBackupLauncher: user cancelled");
                } else {
                    String str = mainActivity.getMainViewModel().playlistId;
                    // A backup needs a current playlist id. A blank id (empty or whitespace only)
                    // shows a short toast instead of starting the coroutine that receives the Uri
                    // and id.
                    if (kotlin.text.StringsKt.isBlank(str)) {
                        Toaster.showToast(mainActivity, R.string.no_playlist_selected_message, mainActivity, Toast.LENGTH_SHORT);
                    } else {
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AppTaskLambda(mainActivity, uri, str, null));
                    }
                }
                break;
            }
            case 5: {
                Uri uri = (Uri) obj;
                if (uri == null) {
                    AppLogger.INSTANCE.info("openBackupLauncher: user cancelled");
                } else {
                    // The chosen Uri goes to BackupImportCoroutine in the lifecycle scope, which
                    // androidx cancels when the activity is destroyed.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BackupImportCoroutine(mainActivity, uri, null));
                }
                break;
            }
            default: {
                Uri uri = (Uri) obj;
                if (uri == null) {
                    AppLogger.INSTANCE.info("openBackupFolderLauncher: user cancelled");
                    // autoBackupInterval holds the interval chosen before the folder picker
                    // opened. Every path of this branch resets it to OFF, so a stale choice never
                    // carries over to a later pick.
                    mainActivity.autoBackupInterval = AutoBackupInterval.OFF;
                } else {
                    try {
                        // 3 = read | write permission
                        mainActivity.getContentResolver().takePersistableUriPermission(uri, 3);
                    } catch (SecurityException e) {
                        AppLogger.INSTANCE.error("takePersistableUriPermission failed", e);
                        // Without the persistable grant, the folder is not saved and no backup is
                        // scheduled.
                        mainActivity.autoBackupInterval = AutoBackupInterval.OFF;
                        Toaster.showToast(mainActivity, R.string.backup_invalid_file, mainActivity, Toast.LENGTH_LONG);
                        return;
                    }
                    BackupSettings backupSettings = mainActivity.backupSettings;
                    if (backupSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupSettings");
                        throw null;
                    }
                    // The tree Uri is stored as a string; the persistable permission taken above
                    // lets it be reopened after a restart.
                    backupSettings.setTreeUri(uri.toString());
                    Toaster.showToast(mainActivity, R.string.backup_folder_selected, mainActivity, Toast.LENGTH_SHORT);
                    // The pending interval is read before the field is cleared. If it was anything
                    // other than OFF, that interval is enqueued and the auto-backup toast is
                    // shown; if it was OFF, only the folder is saved.
                    AutoBackupInterval autoBackupInterval = mainActivity.autoBackupInterval;
                    AutoBackupInterval autoBackupInterval2 = AutoBackupInterval.OFF;
                    mainActivity.autoBackupInterval = autoBackupInterval2;
                    if (autoBackupInterval != autoBackupInterval2) {
                        BackupScheduler backupScheduler = mainActivity.backupScheduler;
                        if (backupScheduler == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("backupScheduler");
                            throw null;
                        }
                        backupScheduler.enqueue(autoBackupInterval);
                        String string = mainActivity.getString(R.string.backup_auto_enabled);
                        Toaster.show(mainActivity, string, Toast.LENGTH_SHORT);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onDismiss() {
        MainActivity mainActivity = this.activity;
        Animator animator = mainActivity.secondaryPulseAnimator;
        // The animator may already be null. The reference is cleared either way, so a later
        // dismissal finds nothing to cancel.
        if (animator != null) {
            animator.cancel();
        }
        mainActivity.secondaryPulseAnimator = null;
    }

    @Override
    public final void onFailure(Exception exc) {
        MainActivity mainActivity = this.activity;
        // Only InstallException carries an error code. Other exceptions leave errorCode null and
        // are judged by their message alone.
        InstallException appUpdateException = exc instanceof InstallException ? (InstallException) exc : null;
        Integer errorCode = appUpdateException != null ? appUpdateException.getErrorCode() : null;
        String message = exc.getMessage();
        // Codes -3, -9 and -10 count as in-app updates being unavailable and are logged at info
        // level. So does a message containing, ignoring case, "bind to the service", "Binder has
        // died" or "DeadObjectException". Any other failure is logged as an error.
        if ((errorCode == null || errorCode.intValue() != -3) && ((errorCode == null || errorCode.intValue() != -9) && ((errorCode == null || errorCode.intValue() != -10) && ((message == null || !StringsKt.contains(message, "bind to the service", true)) && ((message == null || !StringsKt.contains(message, "Binder has died", true)) && (message == null || !StringsKt.contains(message, "DeadObjectException", true))))))) {
            AppLogger.INSTANCE.error("Failed to check for app update", exc);
        } else {
            AppLogger.INSTANCE.info("In-app update unavailable on this device: code=" + errorCode + " msg=" + exc.getMessage());
        }
        // Reset on every failure, whichever level it was logged at.
        mainActivity.appUpdateChecked = false;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        this.activity.handleMenuItemClick(item);
        // Returning true reports the click to PopupMenu as handled.
        return true;
    }
}
