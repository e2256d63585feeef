package com.garrobex.app.activities

import kotlin.coroutines.resume
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CancellableContinuation

/**
 * Collects server URL migrations (old URL to new URL) from the last 24 hours
 * and resumes the waiting coroutine with them.
 */
class ServerMigrationsListener(private val cont: CancellableContinuation<Map<String, String>>): ValueEventListener {

	override fun onDataChange(result: DataSnapshot) {
		val urlMap = mutableMapOf<String, String>()
		val entries = result.children
		// An empty snapshot resumes with an empty map.
		if (result.hasChildren()) {
			val now = System.currentTimeMillis()

			for (entry in entries) {
				// Each field is read from the entry's own child node.

				// A missing timestamp reads as 0, so the entry falls outside the 24-hour window of
				// 86,400,000 ms and is dropped.
				val old = entry.child("oldUrl").getValue(String::class.java)
				val new = entry.child("newUrl").getValue(String::class.java)
				val timestamp = entry.child("timestamp").getValue(Long::class.java) ?: 0L

				// Ignore if older than 24 hours
				if (old != null && new != null && now - timestamp <= 1000L * 60 * 60 * 24) {
					// If two entries share an old URL, the one iterated later overwrites the
					// earlier.
					urlMap[old] = new
				}
			}
		}

		// Return collected redirect map
		cont.resume(urlMap)
	}

	/**
	 * The caller cannot tell a failure from having no migrations.
	 */
	override fun onCancelled(error: DatabaseError) {
		// If something fails, return empty map
		cont.resume(emptyMap<String, String>())
	}
}
