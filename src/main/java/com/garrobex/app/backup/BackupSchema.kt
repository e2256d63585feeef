package com.garrobex.app.backup

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Constants and file names for backup exports.
 */
object BackupSchema {
    /** Backup file schema version. */
    const val SCHEMA_VERSION: Int = 1

    /** MIME type of backup files. */
    const val JSON_MIME: String = "application/json"

    /** Suggested file-name for a manual user export. */
    fun suggestedManualFileName(playlistIdentifier: String, now: Date = Date()): String {
        // Locale.US keeps the digits ASCII whatever the device locale; the time uses the device's
        // default time zone.
        val ts = SimpleDateFormat("yyyyMMdd-HHmm", Locale.US).format(now)
        // A blank identifier falls back to "playlist"; any other value is inserted unchanged.
        val safeIdentifier = playlistIdentifier.takeIf { it.isNotBlank() } ?: "playlist"
        return "ExampleApp-backup-${safeIdentifier}-${ts}.json"
    }

    /** File-name used for automatic backups. */
    fun suggestedAutoFileName(playlistIdentifier: String, now: Date = Date()): String {
        val ts = SimpleDateFormat("yyyyMMdd-HHmm", Locale.US).format(now)
        val safeIdentifier = playlistIdentifier.takeIf { it.isNotBlank() } ?: "playlist"
        return "ExampleApp-auto-backup-${safeIdentifier}-${ts}.json"
    }
}
