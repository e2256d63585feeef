/*
 * Orders the same way as EpisodeNumberComparator, lowest episode_num first; any other type,
 * including null, fails at the cast.
 */
package com.garrobex.app.activities

import com.garrobex.app.models.Episode

import java.util.Comparator

class EpisodeNumberComparator2<T : Any?> : Comparator<T> {
    override fun compare(
        t1: T,
        t2: T,
    ): Int {
        val aNum = (t1 as Episode).episode_num
        val bNum = (t2 as Episode).episode_num
        return aNum.compareTo(bNum)
    }
}
