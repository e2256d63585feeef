/*
 * Checks backup file names: manual names carry the playlist identifier and the parsed minute as
 * digits, and auto names use playlist when the identifier is blank, here two spaces.
 */
package com.garrobex.app.backup

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale

class BackupSchemaTest {
    @Test
    fun backupFileNamesCarryPlaylistAndTimeAndFallBackForBlankIdentifier() {
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2026-03-04 05:06")!!
        assertEquals("ExampleApp-backup-tv1-20260304-0506.json", BackupSchema.suggestedManualFileName("tv1", now))
        assertEquals("ExampleApp-auto-backup-playlist-20260304-0506.json", BackupSchema.suggestedAutoFileName("  ", now))
    }
}
