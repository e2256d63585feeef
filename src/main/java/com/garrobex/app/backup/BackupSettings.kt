/*
 * Keeps the auto-backup settings in MMKV under fixed keys: the interval, the backup folder URI,
 * and the time, error and status of the last auto-backup. Every property reads or writes MMKV
 * directly on each access, with nothing cached. Setting a nullable property to null removes its
 * key, so the getter falls back to its default.
 */
package com.garrobex.app.backup

import com.tencent.mmkv.MMKV

/**
 * Auto-backup persisted settings, backed by MMKV.
 */
class BackupSettings(private val mmkv: MMKV) {

    /**
     * Reads the stored enum name with OFF as the default, and falls back to OFF on a failed
     * decode, a null or an unknown name. For example, "DAYS_3" gives DAYS_3, while "WEEKLY" makes
     * valueOf throw and gives OFF.
     */
    var interval: AutoBackupInterval
        get() = runCatching { mmkv.decodeString(KEY_INTERVAL, AutoBackupInterval.OFF.name) }
            .getOrNull().let { name ->
                if (name == null) AutoBackupInterval.OFF
                else runCatching { AutoBackupInterval.valueOf(name) }.getOrDefault(AutoBackupInterval.OFF)
            }
        set(value) {
            // Stores the enum name, so renaming a constant makes values saved earlier read back as
            // OFF.
            mmkv.encode(KEY_INTERVAL, value.name)
        }

    /** Backup folder URI, or null when unset or blank. */
    var treeUri: String?
        get() = mmkv.decodeString(KEY_TREE_URI, null).takeUnless { it.isNullOrBlank() }
        set(value) {
            // Blank values remove the key instead of being stored, which matches the getter
            // treating blank as unset.
            if (value.isNullOrBlank()) mmkv.removeValueForKey(KEY_TREE_URI)
            else mmkv.encode(KEY_TREE_URI, value)
        }

    /** Time of the last auto-backup. 0 = never. */
    var lastAutoBackupAt: Long
        get() = mmkv.decodeLong(KEY_LAST_AT, 0L)
        set(value) { mmkv.encode(KEY_LAST_AT, value) }

    /** Last auto-backup error, or null. */
    var lastAutoBackupError: String?
        get() = mmkv.decodeString(KEY_LAST_ERROR, null)
        set(value) {
            // Only null removes the key; an empty string is stored as it is, unlike treeUri.
            if (value == null) mmkv.removeValueForKey(KEY_LAST_ERROR)
            else mmkv.encode(KEY_LAST_ERROR, value)
        }

    /** Last status: "success", "failed", "skipped", or null. */
    var lastAutoBackupStatus: String?
        get() = mmkv.decodeString(KEY_LAST_STATUS, null)
        set(value) {
            if (value == null) mmkv.removeValueForKey(KEY_LAST_STATUS)
            else mmkv.encode(KEY_LAST_STATUS, value)
        }

    companion object {
        private const val KEY_INTERVAL = "backup_auto_interval"
        private const val KEY_TREE_URI = "backup_tree_uri"
        private const val KEY_LAST_AT = "backup_last_auto_at"
        private const val KEY_LAST_ERROR = "backup_last_auto_error"
        private const val KEY_LAST_STATUS = "backup_last_auto_status"

        /**
         * These are the values meant for lastAutoBackupStatus, but its setter does not check them.
         */
        const val STATUS_SUCCESS = "success"
        const val STATUS_FAILED = "failed"
        const val STATUS_SKIPPED = "skipped"
    }
}
