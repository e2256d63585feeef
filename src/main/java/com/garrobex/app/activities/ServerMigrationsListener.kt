package com.garrobex.app.activities

import kotlin.coroutines.resume
import unnamed.NodeKey
import unnamed.ServerMigrationsCallback
import unnamed.ServerMigrationsError
import unnamed.ServerMigrationsResult
import unnamed.SnapshotNode
import unnamed.SuspendContinuation

/**
 * Collects server URL migrations (old URL to new URL) from the last 24 hours
 * and resumes the waiting coroutine with them.
 */
class ServerMigrationsListener(private val cont: SuspendContinuation<Map<String, String>>): ServerMigrationsCallback {

	override fun onSuccess(result: ServerMigrationsResult) {
		val urlMap = mutableMapOf<String, String>()
		val entries = result.entries
		// An empty snapshot resumes with an empty map.
		if (!entries.node.isEmpty()) {
			val now = System.currentTimeMillis()

			for (entry in entries) {
				// Each field is read from the entry's own child node.
				val entryRef = result.reference.child(entry.key.name)
				val data = SnapshotNode.wrap(entry.node).node

				// A missing timestamp reads as 0, so the entry falls outside the 24-hour window of
				// 86,400,000 ms and is dropped.
				val old = ServerMigrationsResult(
					7,
					entryRef.child("oldUrl"),
					SnapshotNode.wrap(data.childNode(NodeKey("oldUrl"))),
					false
				).getValue(String::class.java) as String?
				val new = ServerMigrationsResult(
					7,
					entryRef.child("newUrl"),
					SnapshotNode.wrap(data.childNode(NodeKey("newUrl"))),
					false
				).getValue(String::class.java) as String?
				val timestamp = ServerMigrationsResult(
					7,
					entryRef.child("timestamp"),
					SnapshotNode.wrap(data.childNode(NodeKey("timestamp"))),
					false
				).getValue(Long::class.java) as Long? ?: 0L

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
	override fun onFailure(error: ServerMigrationsError) {
		// If something fails, return empty map
		cont.resume(emptyMap<String, String>())
	}
}
