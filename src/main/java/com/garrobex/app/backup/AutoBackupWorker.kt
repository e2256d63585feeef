/*
 * Runs one automatic backup per WorkManager execution on the IO dispatcher, with dependencies
 * pulled from the Hilt singleton component through BackupEntryPoint. Each gate either calls skip,
 * which returns success, or fail, which returns failure; both stamp BackupSettings with the time,
 * status and reason. After all gates pass, it creates a JSON document in the chosen storage tree
 * and streams the export into it. Status strings written to settings are "skipped", "failed" and
 * "success", and a success clears the previous error.
 */
package com.garrobex.app.backup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.BackupManager
import unnamed.AdFreeBillingManager
import androidx.documentfile.provider.DocumentFile
import unnamed.PlaylistStorage

/**
 * Background worker for the automatic backup.
 *
 * Each run is gated in order:
 *   1. Premium active? Otherwise [Result.success] (skipped).
 *   2. Is there an active playlist? Otherwise [Result.success] (skipped).
 *   3. Is a folder selected and does its persisted permission still allow writing? Otherwise
 *      [Result.success] (skipped).
 *   4. Create a new JSON file in the selected tree and export the backup into it via
 *      [BackupManager.exportToStream].
 *
 * The outcome of every run (time, status and error) is recorded in [BackupSettings].
 */
class AutoBackupWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Returns Result.failure, so WorkManager marks this run failed and does not retry it; the
     * reason code is stored as the error text.
     */
    private fun fail(settings: BackupSettings, reason: String): Result {
        settings.lastAutoBackupAt = System.currentTimeMillis()
        settings.lastAutoBackupStatus = "failed"
        settings.lastAutoBackupError = reason
        AppLogger.warn("AutoBackupWorker: failed (%s)", reason)
        return Result.failure()
    }

    /**
     * Records the run as skipped but returns Result.success, so an unmet precondition is not
     * reported to WorkManager as a failure.
     */
    private fun skip(settings: BackupSettings, reason: String): Result {
        settings.lastAutoBackupAt = System.currentTimeMillis()
        settings.lastAutoBackupStatus = "skipped"
        settings.lastAutoBackupError = reason
        AppLogger.info("AutoBackupWorker: skipped (%s)", reason)
        return Result.success()
    }

    /**
     * IO dispatcher because content resolver queries, document creation and stream writes all
     * block.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // The worker is built with only Context and WorkerParameters, so its dependencies come
        // from the application's singleton component instead of constructor injection.
        val entry = EntryPointAccessors.fromApplication(
            applicationContext.applicationContext,
            BackupEntryPoint::class.java
        )
        val settings = entry.backupSettings()
        val billing = entry.billingManager()
        val playlistStorage = entry.playlistManager()
        val backupManager = entry.backupRestoreManager()

        AppLogger.info("AutoBackupWorker: start")

        // 1. Premium gate.
        if (!billing.entitlementStore.adFreeStateFlow.value) {
            // Reads the flow's current value once, without waiting for later updates.
            return@withContext skip(settings, "premium_not_active")
        }

        // 2. Active playlist gate.
        val selected = playlistStorage.readSelectedPlaylist()
        if (selected == null) {
            return@withContext skip(settings, "no_active_playlist")
        }
        // Keeps only ASCII letters and digits, so a name like "My List #2" becomes "MyList2" for
        // use in the file name and export.
        val safePlaylistName = selected.name.replace(Regex("[^a-zA-Z0-9]"), "")

        // 3. SAF tree URI gate: skip if no folder is set or its persisted write permission was revoked.
        val treeUriRaw = settings.treeUri
        // Null or blank means no folder was ever chosen, which is treated as a skip, not an error.
        if (treeUriRaw.isNullOrBlank()) {
            return@withContext skip(settings, "no_folder_uri")
        }

        val treeUri = try {
            Uri.parse(treeUriRaw)
        } catch (t: Throwable) {
            null
        }
        if (treeUri == null) {
            return@withContext fail(settings, "tree_uri_invalid")
        }

        // The tree URI must match a persisted grant exactly and that grant must include write
        // access.
        val persisted = applicationContext.contentResolver.persistedUriPermissions
        val hasWrite = persisted.any { it.uri == treeUri && it.isWritePermission }
        if (!hasWrite) {
            return@withContext skip(settings, "folder_permission_revoked")
        }

        // Turns the tree URI into the document URI of the tree's root, which the permission check,
        // queries and createDocument below need.
        val docTreeUri = DocumentsContract.buildDocumentUriUsingTree(
            treeUri,
            DocumentsContract.getTreeDocumentId(treeUri)
        )

        // Make sure write access to the document URI of the tree is still granted.
        val canWrite = applicationContext.checkCallingOrSelfUriPermission(
            docTreeUri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        if (!canWrite) {
            return@withContext fail(settings, "tree_uri_unavailable")
        }

        // Check that the tree document can be written to, going by its MIME type and flags.
        val treeMime = try {
            // Null when the provider returns no cursor, an empty row, a null column or throws.
            applicationContext.contentResolver
                .query(
                    docTreeUri,
                    arrayOf(DocumentsContract.Document.COLUMN_MIME_TYPE),
                    null, null, null
                )?.use { c ->
                    if (c.moveToFirst() && !c.isNull(0)) c.getString(0) else null
                }
        } catch (_: Exception) {
            null
        }
        // Defaults to 0 when unreadable, and 0 makes both flag tests below false.
        val treeFlags = try {
            applicationContext.contentResolver
                .query(
                    docTreeUri,
                    arrayOf(DocumentsContract.Document.COLUMN_FLAGS),
                    null, null, null
                )?.use { c ->
                    if (c.moveToFirst() && !c.isNull(0)) c.getLong(0).toInt() else 0
                } ?: 0
        } catch (_: Exception) {
            0
        }
        val isDir = treeMime == DocumentsContract.Document.MIME_TYPE_DIR
        // Example: a directory with FLAG_DIR_SUPPORTS_CREATE passes; a document without the
        // directory MIME type passes only if FLAG_SUPPORTS_WRITE is set.
        val canCreate = (isDir && (treeFlags and DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0) ||
            (treeFlags and DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0
        // A missing MIME type fails even when the flags would allow writing.
        if (treeMime.isNullOrEmpty() || !canCreate) {
            return@withContext fail(settings, "tree_uri_unavailable")
        }

        val displayName = BackupSchema.suggestedAutoFileName(safePlaylistName)
        // A thrown exception and a null return are both reported as create_file_failed.
        val newDocUri = try {
            DocumentsContract.createDocument(
                applicationContext.contentResolver,
                docTreeUri,
                "application/json",
                displayName
            )
        } catch (t: Exception) {
            null
        }
        if (newDocUri == null) {
            return@withContext fail(settings, "create_file_failed")
        }
        val documentTarget = DocumentFile.fromSingleUri(applicationContext, newDocUri)!!

        try {
            // Opens in "w" mode; a null stream is turned into an exception so the catch below
            // records it like any other export error.
            val os = applicationContext.contentResolver.openOutputStream(documentTarget.uri, "w")
                ?: throw IllegalStateException("openOutputStream returned null")
            // use closes the stream even when the export fails, and getOrThrow turns a failed
            // Result into an exception.
            os.use { stream ->
                backupManager.exportToStream(stream, safePlaylistName).getOrThrow()
            }
        } catch (t: Throwable) {
            // Unlike fail, this stores the exception message, cut to 200 characters, and it may be
            // null.
            settings.lastAutoBackupAt = System.currentTimeMillis()
            settings.lastAutoBackupStatus = "failed"
            settings.lastAutoBackupError = t.message?.take(200)
            AppLogger.error("AutoBackupWorker: failure during export", t)
            return@withContext Result.failure()
        }
        settings.lastAutoBackupAt = System.currentTimeMillis()
        settings.lastAutoBackupStatus = "success"
        settings.lastAutoBackupError = null
        AppLogger.info("AutoBackupWorker: success, file=%s", displayName)
        Result.success()
    }

    /**
     * Entry point used to pull the worker's dependencies from the singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface BackupEntryPoint {
        /**
         * The worker resolves each of these four accessors once per run.
         */
        fun billingManager(): AdFreeBillingManager
        fun playlistManager(): PlaylistStorage
        fun backupRestoreManager(): BackupManager
        fun backupSettings(): BackupSettings
    }
}
