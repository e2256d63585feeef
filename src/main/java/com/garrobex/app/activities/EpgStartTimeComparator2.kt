/*
 * Orders the same way as EpgStartTimeComparator: earliest startTimestamp first; any other type,
 * including null, fails at the cast.
 */
package com.garrobex.app.activities

import com.garrobex.app.models.EpgEntry

import java.util.Comparator

class EpgStartTimeComparator2<T : Any?> : Comparator<T> {
    override fun compare(
        t1: T,
        t2: T,
    ): Int {
        val aTime = (t1 as EpgEntry).startTimestamp
        val bTime = (t2 as EpgEntry).startTimestamp
        return aTime.compareTo(bTime)
    }
}
