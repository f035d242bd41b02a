package com.meltatra.radarspoint.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing for a grid of spanCount columns: the same gap between columns, at both edges and
 * under each row (and above the first row).
 */
class ItemGridOffsetDecoration(context: Context, @DimenRes offsetId: Int, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    private val offset = context.resources.getDimensionPixelSize(offsetId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = offset - column * offset / spanCount
        outRect.right = (column + 1) * offset / spanCount
        outRect.top = if (position < spanCount) offset else 0
        outRect.bottom = offset
    }
}
