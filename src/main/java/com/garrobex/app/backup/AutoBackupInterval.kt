package com.garrobex.app.backup

/**
 * Interval options for the automatic backup.
 */
enum class AutoBackupInterval {
    /**
     * Declaration order runs from no automatic backup to the longest gap.
     */
    OFF,
    HOURS_24,
    DAYS_3,
    DAYS_7;
}
