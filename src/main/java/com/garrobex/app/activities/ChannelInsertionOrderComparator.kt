/*
 * Orders Channel items by ascending insertionOrder; a value that is not a Channel, including null,
 * makes the cast throw.
 */
package com.garrobex.app.activities

import com.garrobex.app.models.Channel

import java.util.Comparator

class ChannelInsertionOrderComparator<T : Any?> : Comparator<T> {
    override fun compare(
        t1: T,
        t2: T,
    ): Int {
        val aIndex = (t1 as Channel).insertionOrder
        val bIndex = (t2 as Channel).insertionOrder
        return aIndex.compareTo(bIndex)
    }
}
