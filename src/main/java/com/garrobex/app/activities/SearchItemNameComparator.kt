/*
 * Orders search results by their names' natural order, used when sorting each result list.
 */
package com.garrobex.app.activities

import com.garrobex.app.models.SearchItem

class SearchItemNameComparator : Comparator<SearchItem> {
        override fun compare(o1: SearchItem, o2: SearchItem): Int {
            return compareValues(o1.name, o2.name)
        }
    }
