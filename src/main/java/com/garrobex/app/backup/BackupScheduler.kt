package com.garrobex.app.backup

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import unnamed.AppLogger
import java.util.concurrent.TimeUnit

/**
 * Thin wrapper over WorkManager for the auto-backup feature:
 *
 *   - enqueue(interval)  → cancel anything previously queued under the same
 *                          unique name, then enqueue a fresh PeriodicWorkRequest
 *                          for the new interval (or cancel() when interval == OFF).
 *   - cancel()           → drop the periodic request and reset stored interval.
 *   - runNow()           → enqueue a one-shot OneTimeWorkRequest under a
 *                          distinct unique name so it doesn't replace the
 *                          periodic job.
 */
class BackupScheduler(
    private val context: Context,
    private val settings: BackupSettings,
) {

    /**
     * OFF goes through cancel(), which both drops the periodic job and stores OFF, so nothing is
     * built for it.
     */
    fun enqueue(interval: AutoBackupInterval) {
        if (interval == AutoBackupInterval.OFF) {
            cancel()
            return
        }

        val request = buildPeriodicRequest(interval)
        // CANCEL_AND_REENQUEUE replaces any job already under this name, so a changed interval
        // takes effect at once; KEEP would leave the old period running.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            UNIQUE_PERIODIC,
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            request,
        )
        // Stored only after the enqueue call returns, so the saved interval matches what was
        // handed to WorkManager.
        settings.interval = interval
        AppLogger.info("BackupScheduler: scheduled %s", interval)
    }

    fun cancel() {
        WorkManager.getInstance(context).cancelUniqueWork(UNIQUE_PERIODIC)
        settings.interval = AutoBackupInterval.OFF
        AppLogger.info("BackupScheduler: cancelled periodic backup")
    }

    fun runNow() {
        val oneShot = OneTimeWorkRequestBuilder<AutoBackupWorker>().build()
        // enqueueUniqueWork with REPLACE avoids stacking duplicate "Run now" requests
        // when the user taps repeatedly — the most recent one wins.
        WorkManager.getInstance(context).enqueueUniqueWork(
            UNIQUE_ONESHOT,
            ExistingWorkPolicy.REPLACE,
            oneShot,
        )
        AppLogger.info("BackupScheduler: enqueued one-shot backup")
    }

    private fun buildPeriodicRequest(interval: AutoBackupInterval): PeriodicWorkRequest {
        val builder = when (interval) {
            AutoBackupInterval.HOURS_24 -> PeriodicWorkRequestBuilder<AutoBackupWorker>(24, TimeUnit.HOURS)
            AutoBackupInterval.DAYS_3 -> PeriodicWorkRequestBuilder<AutoBackupWorker>(3, TimeUnit.DAYS)
            AutoBackupInterval.DAYS_7 -> PeriodicWorkRequestBuilder<AutoBackupWorker>(7, TimeUnit.DAYS)
            // Unreachable through enqueue(), which returns early for OFF; reached only if this is
            // called directly with OFF.
            AutoBackupInterval.OFF -> throw IllegalArgumentException("OFF should not build a request")
        }
        return builder.build()
    }

    companion object {
        const val UNIQUE_PERIODIC = "garrobex_auto_backup"
        /**
         * Must differ from UNIQUE_PERIODIC, or REPLACE in runNow() would cancel the periodic job.
         */
        const val UNIQUE_ONESHOT = "garrobex_auto_backup_oneshot"
    }
}
