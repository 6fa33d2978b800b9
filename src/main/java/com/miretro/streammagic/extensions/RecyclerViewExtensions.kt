package com.miretro.streammagic.extensions

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets a GridLayoutManager for the RecyclerView which automatically calculates the number of columns to show
 * and can optionally start at a set position
 *
 * @param columnWidthResId The width of the column
 * @param startPosition The position to start at (defaults to -1/none)
 *
 */
fun RecyclerView.setGridLayoutManagerAutoFit(@DimenRes columnWidthResId: Int, startPosition: Int = -1, maxColumns: Int = 100) {
    val displayMetrics = context.resources.displayMetrics
    // Column width and available width are both taken in dp, e.g. 360dp wide with 120dp columns
    // gives 3 spans.
    val columnWidthDp = (resources.getDimensionPixelSize(columnWidthResId) / displayMetrics.density).toInt()
    // measuredWidth is 0 before measurement, which gives a span count of 0.
    val width = measuredWidth - paddingStart - paddingEnd
    var spanCount = ((width / displayMetrics.density) / columnWidthDp).toInt()
    spanCount = minOf(spanCount, maxColumns)
    // A zero or negative count would be rejected by GridLayoutManager, so at least one column is
    // kept.
    if (spanCount <= 0) spanCount = 1
    layoutManager =  StartPosGridLayoutManager(
        context,
        spanCount,
        startPosition
    )
}
