/*
 * Even gutters for a grid: every cell that takes part of a row gets `space` on both outer edges and
 * `space` between neighbours, split between the two cells, plus `space` above it. Rows that take the
 * whole width (span size = spanCount) get no offsets, so full-width rows keep their own layout.
 */
package com.bradalin.business.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EvenItemDecoration(private val space: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (params.spanSize >= spanCount) {
            return
        }
        val column = params.spanIndex
        // With 2 columns and 20px: column 0 gets 20 left / 10 right, column 1 gets 10 left / 20 right.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        outRect.top = space
    }
}
