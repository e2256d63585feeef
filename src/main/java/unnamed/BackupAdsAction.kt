/*
 * Runs one of several main-activity actions, chosen by caseIndex, each time the object is invoked
 * as a function. The actions are: start the purchase flow, open a file picker to export or import
 * a backup, show the auto-backup settings dialog, start a backup at once, show a one-time ads
 * placement notice, and extend the ad-free period. The auto-backup dialog builds a second instance
 * with case 4 and wires it to its run-now button, so one case reuses another. All state is read
 * from and written to the activity and its managers, and every branch returns Unit.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.graphics.Color
import android.net.Uri
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.garrobex.app.R
import com.garrobex.app.activities.MainActivity
import com.garrobex.app.backup.AutoBackupInterval
import com.garrobex.app.backup.BackupSchema
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.appcompat.app.AlertDialog

class BackupAdsAction(
    val caseIndex: Int,
    val activity: MainActivity,
) : () -> Any? {
    /**
     * Returns Unit whatever branch runs, so the result only satisfies the () -> Any? signature.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                activity.billingManager.launchPurchaseFlow(activity)
            }

            1 -> {
                val playlistId = activity.mainViewModel.playlistId
                // The suggested export file name is built from the playlist id, so with no
                // playlist selected the user only gets a toast.
                if (playlistId.isBlank()) {
                    Toaster.showToast(
                        activity,
                        R.string.no_playlist_selected_message,
                        activity,
                        0,
                    )
                } else {
                    val filename = BackupSchema.suggestedManualFileName(playlistId)
                    // The launcher throws ActivityNotFoundException when no app can handle the
                    // document request; catching it turns a missing picker into a toast instead of
                    // a crash.
                    try {
                        activity.mediaPickerLauncher.launch(filename, null)
                    } catch (e: ActivityNotFoundException) {
                        AppLogger.logger.warn("Brak aplikacji do obsługi wyboru pliku (SAF)", e)
                        Toaster.showToast(
                            activity,
                            R.string.backup_no_file_picker,
                            activity,
                            1,
                        )
                    }
                }
            }

            2 -> {
                try {
                    activity.permissionLauncher.launch(
                        arrayOf("application/json", "*/*"),
                        null,
                    )
                } catch (e: ActivityNotFoundException) {
                    AppLogger.logger.warn("Brak aplikacji do obsługi wyboru pliku (SAF)", e)
                    Toaster.showToast(
                        activity,
                        R.string.backup_no_file_picker,
                        activity,
                        1,
                    )
                }
            }

            3 -> {
                val bs = activity.backupSettings
                // Folder label: the tree's display name, or the raw tree URI when no name is available
                val currentBackupFolderLabel = bs.treeUri?.let { treeUri ->
                    try {
                        val tree = Uri.parse(treeUri)
                        // A tree URI is not itself a document, so the root document URI is built
                        // from the tree's document id before querying its display name.
                        val docUri = DocumentsContract.buildDocumentUriUsingTree(
                            tree,
                            DocumentsContract.getTreeDocumentId(tree),
                        )
                        val queryDisplayName =
                            activity.contentResolver.query(
                                docUri,
                                arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null,
                                null,
                            )?.use { if (it.moveToFirst()) it.getString(0) else null }
                        // A missing or blank display name falls back to the raw tree URI string;
                        // an exception below yields null, which the dialog shows as a missing
                        // folder.
                        queryDisplayName?.takeUnless { it.isBlank() } ?: treeUri
                    } catch (e: Exception) {
                        AppLogger.logger.warn("currentBackupFolderLabel: failed to read folder name", e)
                        null
                    }
                }
                // The listener objects are created once per dialog; runNowAction is case 4 of this
                // same class.
                val chooseFolderAction = MainActivityObserver(4, activity)
                val runNowAction = BackupAdsAction(4, activity)
                val saveAction = MainActivityObserver(5, activity)
                val view =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_auto_backup, null)
                val radioGroup = view.findViewById<RadioGroup>(
                    R.id.auto_backup_interval_group,
                )
                val value = view.findViewById<RadioButton>(R.id.auto_backup_radio_off)
                val radioButton =
                    view.findViewById<RadioButton>(R.id.auto_backup_radio_24h)
                val radioButton2 =
                    view.findViewById<RadioButton>(R.id.auto_backup_radio_3d)
                val radioButton3 =
                    view.findViewById<RadioButton>(R.id.auto_backup_radio_7d)
                val textView =
                    view.findViewById<TextView>(R.id.auto_backup_folder_label)
                val button = view.findViewById<Button>(R.id.auto_backup_choose_folder)
                val button2 = view.findViewById<Button>(R.id.auto_backup_run_now)
                val textView2 =
                    view.findViewById<TextView>(R.id.auto_backup_last_status)
                // The when covers every AutoBackupInterval, so it picks the radio button for the
                // stored interval; a new enum value would have to be added here.
                val cloneChecked = when (bs.interval) {
                    AutoBackupInterval.OFF -> value
                    AutoBackupInterval.HOURS_24 -> radioButton
                    AutoBackupInterval.DAYS_3 -> radioButton2
                    AutoBackupInterval.DAYS_7 -> radioButton3
                }
                cloneChecked.isChecked = true

                val text = currentBackupFolderLabel ?: activity.getString(R.string.backup_folder_missing)
                textView.text = text
                // Run-now is enabled only when a tree URI is stored and reading its label did not
                // throw.
                button2.isEnabled = currentBackupFolderLabel != null
                // A timestamp of 0 means no auto-backup has been recorded yet.
                textView2.text = if (bs.lastAutoBackupAt == 0L) {
                    activity.getString(R.string.backup_no_auto_yet)
                } else {
                    val date =
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm",
                            Locale.getDefault(),
                        )
                            .format(Date(bs.lastAutoBackupAt))
                    // A status such as "OK" becomes the suffix " — OK"; a null or blank status
                    // adds nothing.
                    val lastStatusSuffix = bs.lastAutoBackupStatus?.takeUnless { matches ->
                        matches.isBlank()
                    }?.let { formatString ->
                        " — $formatString"
                    }.orEmpty()
                    activity.getString(R.string.backup_last_auto, date) + lastStatusSuffix
                }
                button.setOnClickListener(ClickDispatcher(0, chooseFolderAction, radioGroup))
                button2.setOnClickListener { runNowAction.invoke() }
                // The negative button has no listener, so Cancel only dismisses the dialog and
                // keeps the stored settings.
                AlertDialog.Builder(activity, R.style.DarkAlertDialogTheme)
                    .setTitle(activity.getText(R.string.backup_action_auto))
                    .setView(view)
                    .setPositiveButton(
                        R.string.save_changes,
                        DialogClickListener2(0, saveAction, radioGroup),
                    )
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }

            4 -> {
                val runBackupActionsGuarded = activity.backupScheduler
                // The toast appears right after runNow() is called and does not wait for the
                // backup to finish.
                runBackupActionsGuarded.runNow()
                Toaster.showToast(activity, R.string.backup_run_now, activity, Toast.LENGTH_SHORT)
            }

            5 -> {
                try {
                    // The notice is shown only when the user has not set the hide flag and the
                    // user is not currently ad-free; any failure while building or showing it is
                    // only logged.
                    if (!activity.mmkv.decodeBool("hide_ads_placement_info", false) &&
                        !(activity.billingManager.entitlementStore.adFreeStateFlow.value as Boolean)
                    ) {
                        val viewModelLoader = CheckBox(activity).apply {
                            text = activity.getString(R.string.promo_do_not_show_again)
                            setTextColor(Color.WHITE)
                            // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px
                            // of padding on each side.
                            val paddingPx = (16f * resources.displayMetrics.density).toInt()
                            setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                            isFocusable = true
                        }
                        val placementDialog = AlertDialog.Builder(activity, R.style.DarkAlertDialogTheme)
                            .setTitle(activity.getString(R.string.ads_placement_info_title))
                            .setMessage(activity.getString(R.string.ads_placement_info_message))
                            .setView(viewModelLoader)
                            .setPositiveButton(
                                "OK",
                                DialogClickListener2(3, viewModelLoader, activity),
                            )
                            .setCancelable(false)
                            .create()
                        placementDialog.setOnShowListener(
                            DialogShowHandler(placementDialog, 1),
                        )
                        placementDialog.show()
                    }
                } catch (e: Exception) {
                    AppLogger.logger.error("Ads placement info dialog failed", e)
                }
            }

            6 -> {
                val billingManager = activity.billingManager
                val nowMs = System.currentTimeMillis()
                val curMs = (billingManager.adFreeUntilMs.value as Number).toLong()
                // Extend the ad-free period by 12 h, but never beyond 48 h from now
                val maxAllowed = nowMs + 48L * 60L * 60L * 1000L
                // Extends from the current expiry if it is still in the future, otherwise from
                // now. If the period has already expired, newUntil = now + 12 h. If it ends at now
                // + 40 h, now + 52 h is capped to now + 48 h.
                val base = if (curMs > nowMs) curMs else nowMs
                val newUntil = minOf(base + 12L * 60L * 60L * 1000L, maxAllowed)
                // The new expiry is persisted before the in-memory flow is updated, so a restart
                // keeps the extension.
                billingManager.prefs.encode("ad_free_until_ms", newUntil)
                billingManager.adFreeUntilMs.value = newUntil
                AppLogger.logger.log(
                    "Billing: extendAdFreeBy12h → newUntil=%d, remaining=%dms",
                    newUntil,
                    newUntil - nowMs,
                )
                // Integer division truncates, so 12 h 30 min remaining is reported as 12 hours.
                val remainingHours = ((newUntil - nowMs) / (60L * 60L * 1000L)).toInt()
                val safeHours = maxOf(1, remainingHours)
                Toaster.show(
                    activity,
                    activity.getString(R.string.remove_ads_temp_reward_granted, safeHours),
                    1,
                )
                (activity.binding.store as FrameLayout).visibility = View.GONE
                activity.adView?.destroy()
                activity.adView = null
            }

            else -> {
                // Any caseIndex outside 0 to 6 only shows the "temporarily unavailable" toast.
                Toaster.showToast(
                    activity,
                    R.string.remove_ads_temp_unavailable,
                    activity,
                    1,
                )
            }
        }
        return Unit
    }
}
