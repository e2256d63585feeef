/*
 * Sorts EPG entries by ascending startTimestamp; a value that is not an EpgEntry, including null,
 * makes the cast throw.
 */
package com.garrobex.app.activities

import com.garrobex.app.models.EpgEntry

import java.util.Comparator

class EpgStartTimeComparator<T : Any?> : Comparator<T> {
    override fun compare(
        t1: T,
        t2: T,
    ): Int {
        val aTime = (t1 as EpgEntry).startTimestamp
        val bTime = (t2 as EpgEntry).startTimestamp
        return aTime.compareTo(bTime)
    }
}
