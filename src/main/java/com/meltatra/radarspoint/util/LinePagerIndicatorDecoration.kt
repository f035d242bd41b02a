/*
 * Draws a row of dots centred near the bottom edge of a RecyclerView, one per adapter item, in
 * onDrawOver so they sit on top of the items. The dot at the first visible position of a
 * LinearLayoutManager is white and the others use 0x66FFFFFF. With no adapter, or with any other
 * layout manager, nothing is drawn.
 */
package com.meltatra.radarspoint.util

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * One dot per item, drawn over the bottom of the list; the first visible item's dot is opaque.
 */
class LinePagerIndicatorDecoration : RecyclerView.ItemDecoration() {
    private val density = Resources.getSystem().displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: return
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
        val step = 12 * density
        // Centres the row of dots: with 5 dots and density 2, step is 24 px and the span is 96 px,
        // so on a 480 px wide list the first dot sits at x = 192.
        var x = (parent.width - step * (count - 1)) / 2
        val y = parent.height - 8 * density
        for (i in 0 until count) {
            paint.color = if (i == active) Color.WHITE else 0x66FFFFFF
            c.drawCircle(x, y, 3 * density, paint)
            x += step
        }
    }
}
