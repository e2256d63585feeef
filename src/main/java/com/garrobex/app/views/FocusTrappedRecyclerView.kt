/*
 * Keeps D-pad focus inside a RecyclerView by returning the already-focused view whenever a move
 * would cross the list's edge, and otherwise defers to the normal focus search. Whether a move is
 * at an edge depends on the focused item's adapter position, the item count and the layout
 * manager's shape.
 */
package com.garrobex.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FocusTrappedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    override fun focusSearch(focused: View?, direction: Int): View? {
        // Without a focused view there is no position to check.
        if (focused == null) return super.focusSearch(focused, direction)
        
        val adapter = this.adapter ?: return super.focusSearch(focused, direction)
        val layoutManager = this.layoutManager ?: return super.focusSearch(focused, direction)

        val position = layoutManager.getPosition(focused)
        val itemCount = adapter.itemCount

        when (layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                
                // For grids only right, left and down are checked; any other direction falls
                // through to the default search.
                when (direction) {
                    View.FOCUS_RIGHT -> {
                        // Prevent wrapping at the end of a row
                        if ((position + 1) % spanCount == 0 || position == itemCount - 1) {
                            // With spanCount 4, position 3 keeps focus because (3 + 1) % 4 is 0.
                            return focused
                        }
                    }
                    View.FOCUS_LEFT -> {
                        // Prevent wrapping at the beginning of a row
                        if (position % spanCount == 0) {
                            return focused
                        }
                    }
                    View.FOCUS_DOWN -> {
                        // Rows are 0-indexed; totalRows holds the index of the last row.
                        val totalRows = (itemCount - 1) / spanCount
                        val rowIndex = position / spanCount
                        // With spanCount 4 and itemCount 10, the last row is 9 / 4 = 2, so
                        // positions 8 and 9 keep focus.
                        if (rowIndex >= totalRows) {
                            return focused
                        }
                    }
                }
            }
            is LinearLayoutManager -> {
                // Linear lists trap only the two moves along the scroll axis, at the first and
                // last items.
                val isHorizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL
                if (isHorizontal) {
                    if (direction == View.FOCUS_LEFT && position == 0) return focused
                    if (direction == View.FOCUS_RIGHT && position == itemCount - 1) return focused
                } else {
                    if (direction == View.FOCUS_UP && position == 0) return focused
                    if (direction == View.FOCUS_DOWN && position == itemCount - 1) return focused
                }
            }
        }

        // Other layout managers, other directions and moves away from an edge use RecyclerView's
        // normal search.
        return super.focusSearch(focused, direction)
    }
}
