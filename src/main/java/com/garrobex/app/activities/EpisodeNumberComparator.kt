/*
 * Sorts episodes by ascending episode_num; a value that is not an Episode, including null, makes
 * the cast throw.
 */
package com.garrobex.app.activities

import com.garrobex.app.models.Episode

import java.util.Comparator

class EpisodeNumberComparator<T : Any?> : Comparator<T> {
    override fun compare(
        t1: T,
        t2: T,
    ): Int {
        val aNum = (t1 as Episode).episode_num
        val bNum = (t2 as Episode).episode_num
        return aNum.compareTo(bNum)
    }
}
