/*
 * Inflates activity_search with no parent and gathers its query field, voice button, results list
 * and banner slot into one holder, also handing the query field to SearchViewBinding.
 */
package com.garrobex.app.databinding

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.R

/** The views of activity_search (SearchActivity): the query field, the voice button, the results and the banner slot. */
class ActivitySearchBinding(
    @JvmField val root: LinearLayout,
    @JvmField val searchEditText: EditText,
    @JvmField val voiceSearchButton: ImageButton,
    @JvmField val searchResultsRecyclerView: RecyclerView,
    @JvmField val adContainer: FrameLayout,
) : unnamed.SearchViewBinding(searchEditText) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySearchBinding {
            // A null parent with attachToRoot false returns the layout's own root, so the cast
            // throws if that root is not a LinearLayout.
            val root = inflater.inflate(R.layout.activity_search, null, false) as LinearLayout
            // An id absent from the layout yields null here, which the non-null constructor
            // parameters reject.
            return ActivitySearchBinding(
                root,
                root.findViewById(R.id.searchEditText),
                root.findViewById(R.id.voiceSearchButton),
                root.findViewById(R.id.searchResultsRecyclerView),
                root.findViewById(R.id.adContainer),
            )
        }
    }
}
