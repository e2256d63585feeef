/*
 * Handles one of seven observed values for MainActivity: a server-change event, a message event,
 * the data-loading flag, a UI state, two auto-backup interval choices, and an app update result.
 * Each branch reads and writes fields on the activity, such as binding, bannerShown,
 * autoBackupInterval, updateInfoHandled and appUpdateChecked. The activity's late-initialised
 * properties must therefore be set before a matching value arrives, or the Kotlin intrinsic
 * throws. Event-wrapped values go through getContentIfNotHandled and are ignored whenever it
 * returns null.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.widget.Toast;
import com.garrobex.app.R;
import com.garrobex.app.activities.MainActivity;
import com.garrobex.app.backup.AutoBackupInterval;
import com.garrobex.app.backup.BackupScheduler;
import com.garrobex.app.backup.BackupSettings;
import com.google.android.ump.ConsentInformation;

import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import androidx.appcompat.app.AlertDialog;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Observer callbacks for MainActivity; the kind selects which one runs.
public final class MainActivityObserver implements Function1 {
    /**
     * Picks the branch in invoke: 0 to 5 select the numbered cases, and any other value falls
     * through to the app-update handling.
     */
    public final int kind;
    /**
     * Activity whose view model, view binding, consent, backup and update state the branches read
     * and change.
     */
    public final MainActivity activity;

    public MainActivityObserver(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch returns Unit, the result that Function1 requires.
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Acts only when the event still holds content; otherwise the branch just returns.
                if (((Event) obj).getContentIfNotHandled() != null) {
                    String str = (String) mainActivity.getMainViewModel().activeServerUrl.getValue();
                    if (str != null) {
                        // The active URL is reduced to its host for the log; if URL parsing
                        // throws, the full string is logged instead.
                        try {
                            str = new URL(str).getHost();
                        } catch (Exception ignored) {
                        }
                        AppLogger.tree.info("Wykryto zmianę serwera w ViewModel. Nowy aktywny URL to: %s", str);
                    }
                }
                return unit;
            case 1:
                // The integer content is passed to Toaster.showToast with a short duration;
                // nothing is shown when getContentIfNotHandled returns null.
                Integer num = (Integer) ((Event) obj).getContentIfNotHandled();
                if (num != null) {
                    int intValue = num.intValue();
                    Toaster.showToast(mainActivity, intValue, mainActivity, Toast.LENGTH_SHORT);
                }
                return unit;
            case 2:
                Boolean bool = (Boolean) obj;
                AppLogger.tree.debug("isDataLoading changed: %s", bool);
                ComponentHolder componentHolder = mainActivity.binding;
                if (componentHolder == null) {
                    // throwUninitializedPropertyAccessException always throws for an unset
                    // property, so the throw that follows is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout linearLayout = (LinearLayout) componentHolder.state;
                boolean loading = bool.booleanValue();
                // Values 0 and 8 are View.VISIBLE and View.GONE, so the state panel shows only
                // while loading is true.
                linearLayout.setVisibility(loading ? 0 : 8);
                // While loading, the listeners layout that case 3 fills with a message is hidden,
                // so the two are never visible together.
                if (loading) {
                    ComponentHolder componentHolder2 = mainActivity.binding;
                    if (componentHolder2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((LinearLayout) componentHolder2.listeners).setVisibility(View.GONE);
                }
                // The ad decision is made only the first time loading turns false; setting
                // bannerShown keeps later false values from loading or hiding the ad again.
                if (!bool.booleanValue() && !mainActivity.bannerShown) {
                    mainActivity.bannerShown = true;
                    ConsentInformation consentInformation = mainActivity.consentInformation;
                    if (consentInformation == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                        throw null;
                    }
                    // The ad loads only if consent allows requesting ads; otherwise the ad
                    // container held in store is hidden.
                    if (consentInformation.canRequestAds()) {
                        AppLogger.tree.debug("Główne dane załadowane. Próba ładowania reklamy.");
                        mainActivity.updateBannerAd();
                    } else {
                        AppLogger.tree.warn("Brak zgody na reklamy (sprawdzone w Splash). Reklama nie zostanie załadowana.");
                        ComponentHolder componentHolder3 = mainActivity.binding;
                        if (componentHolder3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((FrameLayout) componentHolder3.store).setVisibility(View.GONE);
                    }
                }
                return unit;
            case 3:
                UiState uiState = (UiState) obj;
                // The message panel shows only when a state exists and loading is exactly false; a
                // null state, or a loading value that is true or null, hides it.
                if (uiState == null || !Intrinsics.areEqual(mainActivity.getMainViewModel().isDataLoading().getValue(), Boolean.FALSE)) {
                    ComponentHolder componentHolder4 = mainActivity.binding;
                    if (componentHolder4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((LinearLayout) componentHolder4.listeners).setVisibility(View.GONE);
                } else {
                    ComponentHolder componentHolder5 = mainActivity.binding;
                    if (componentHolder5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((LinearLayout) componentHolder5.listeners).setVisibility(View.VISIBLE);
                    // The text comes first from message, then from messageRes formatted with
                    // formatArgs, and falls back to an empty string when neither is set.
                    String string = uiState.message;
                    if (string == null) {
                        Integer num2 = uiState.messageRes;
                        if (num2 != null) {
                            int resId = num2.intValue();
                            Collection collection = uiState.formatArgs;
                            // The formatArgs collection is turned into an array so it can be
                            // passed as the varargs of getString.
                            Object[] array = collection.toArray(new Object[0]);
                            string = mainActivity.getString(resId, Arrays.copyOf(array, array.length));
                        } else {
                            string = "";
                        }
                        string.getClass();
                    }
                    ComponentHolder componentHolder6 = mainActivity.binding;
                    if (componentHolder6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) componentHolder6.metadata).setText(string);
                    ComponentHolder componentHolder7 = mainActivity.binding;
                    if (componentHolder7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) componentHolder7.headerParsers).setIndeterminate(true);
                }
                return unit;
            case 4:
                AutoBackupInterval autoBackupInterval = (AutoBackupInterval) obj;
                autoBackupInterval.getClass();
                // The chosen interval is stored on the activity before the launcher runs.
                mainActivity.autoBackupInterval = autoBackupInterval;
                try {
                    mainActivity.activityLauncher.launch(null, null);
                } catch (ActivityNotFoundException e) {
                    AppLogger.tree.error("", e);
                    Toaster.showToast(mainActivity, R.string.backup_no_file_picker, mainActivity, Toast.LENGTH_LONG);
                }
                return unit;
            case 5:
                AutoBackupInterval autoBackupInterval2 = (AutoBackupInterval) obj;
                autoBackupInterval2.getClass();
                // OFF cancels the scheduled backup and confirms with a toast; any other interval
                // needs a saved tree URI before it can be scheduled.
                if (autoBackupInterval2 == AutoBackupInterval.OFF) {
                    BackupScheduler backupScheduler = mainActivity.backupScheduler;
                    if (backupScheduler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupScheduler");
                        throw null;
                    }
                    backupScheduler.cancel();
                    Toaster.showToast(mainActivity, R.string.backup_auto_disabled, mainActivity, Toast.LENGTH_SHORT);
                } else {
                    BackupSettings backupSettings = mainActivity.backupSettings;
                    if (backupSettings == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupSettings");
                        throw null;
                    }
                    String treeUri = backupSettings.getTreeUri();
                    // A null or whitespace-only URI counts as missing, so " " takes the else path,
                    // which stores the interval and launches as case 4 does.
                    if (treeUri != null && !kotlin.text.StringsKt.isBlank(treeUri)) {
                        BackupScheduler backupScheduler2 = mainActivity.backupScheduler;
                        if (backupScheduler2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("backupScheduler");
                            throw null;
                        }
                        backupScheduler2.enqueue(autoBackupInterval2);
                        Toaster.showToast(mainActivity, R.string.backup_auto_enabled, mainActivity, Toast.LENGTH_SHORT);
                    } else {
                        mainActivity.autoBackupInterval = autoBackupInterval2;
                        try {
                            mainActivity.activityLauncher.launch(null, null);
                        } catch (ActivityNotFoundException e4) {
                            AppLogger.tree.error("", e4);
                            Toaster.showToast(mainActivity, R.string.backup_no_file_picker, mainActivity, Toast.LENGTH_LONG);
                        }
                    }
                }
                return unit;
            default:
                AppUpdateInfo updateOptions = (AppUpdateInfo) obj;
                // Availability 3 resumes an immediate update already in progress every time it is
                // reported; other values act only while updateInfoHandled is false.
                int i = updateOptions.updateAvailability();
                if (i == 3) {
                    AppLogger.tree.debug("Immediate update in progress. Resuming flow.");
                    mainActivity.launchCoroutineAction(updateOptions, 1);
                } else if (!mainActivity.updateInfoHandled) {
                    // Set before branching, so a later result with availability other than 3 does
                    // nothing except clear appUpdateChecked.
                    mainActivity.updateInfoHandled = true;
                    if (i == 2) {
                        AppLogger.tree.info("Update available. Type IMMEDIATE allowed: " + updateOptions.isUpdateTypeAllowed(1) + ", Type FLEXIBLE allowed: " + updateOptions.isUpdateTypeAllowed(0));
                        // Immediate updates (type 1) are preferred off TV; on TV only the flexible
                        // type 0 is considered, so if only immediate is allowed there, nothing is
                        // requested.
                        if (updateOptions.isUpdateTypeAllowed(1) && !mainActivity.isTvMode()) {
                            AppLogger.tree.debug("Requesting IMMEDIATE update.");
                            mainActivity.launchCoroutineAction(updateOptions, 1);
                        } else if (updateOptions.isUpdateTypeAllowed(0)) {
                            if (mainActivity.isTvMode()) {
                                AppLogger.tree.debug("Update available for TV, showing dialog.");
                                // setCancelable(false) stops back or outside taps from closing the
                                // dialog; the positive button hands the activity and updateOptions
                                // to DialogClickListener2, and the negative button only closes it.
                                AlertDialog dialog = new AlertDialog.Builder(mainActivity, R.style.DarkAlertDialogTheme)
                                        .setTitle(mainActivity.getString(R.string.update_available_title))
                                        .setMessage(mainActivity.getString(R.string.update_available_message))
                                        .setPositiveButton(mainActivity.getString(R.string.update_button), new DialogClickListener2(5, mainActivity, updateOptions))
                                        .setNegativeButton(mainActivity.getString(R.string.later_button), null)
                                        .setCancelable(false)
                                        .create();
                                // The show listener is attached before show() so it fires when
                                // this dialog appears.
                                dialog.setOnShowListener(new DialogShowHandler(dialog, 0));
                                dialog.show();
                            } else {
                                AppLogger.tree.debug("Requesting FLEXIBLE update for mobile.");
                                mainActivity.launchCoroutineAction(updateOptions, 0);
                            }
                        }
                    } else {
                        AppLogger.tree.info("No update available. Availability: " + i);
                    }
                }
                // Cleared after every update result, whichever branch ran.
                mainActivity.appUpdateChecked = false;
                return unit;
        }
    }
}
