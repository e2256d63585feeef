package com.garrobex.app.fragments

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

class ContainedGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    // Keeps focus on the current item when moving left or right past the edge of a row.
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val currentPos = findContainingItemView(focused) ?: return null
        val spanIdx = getPosition(currentPos)
        val lastPos = itemCount - 1
        // Edges assume one span per item. With spanCount 4, positions 0, 4 and 8 are left edges,
        // and 3, 7 and 11 are right edges.
        val isLeftEdge = spanIdx % spanCount == 0
        val isRightEdge = (spanIdx + 1) % spanCount == 0
        val isLastItem = spanIdx == lastPos
        return when {
            // 17 and 66 are View.FOCUS_LEFT and View.FOCUS_RIGHT. Null lets the normal search run.
            direction == 17 && isLeftEdge -> focused
            direction == 66 && (isRightEdge || isLastItem) -> focused
            else -> null
        }
    }
}
