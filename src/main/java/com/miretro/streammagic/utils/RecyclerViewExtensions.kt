/*
 * Sizes the RecyclerView's grid to as many fixed-width columns as fit its measured width: for
 * example, 1080 px at density 3 is 360 dp, so 120 dp columns give 3 spans.
 */
package com.miretro.streammagic.utils

import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setGridLayoutManagerAutoFit(columnWidthResId: Int) {
    val displayMetrics: DisplayMetrics? = context.resources.displayMetrics
    val columnWidthDp = ((resources.getDimensionPixelSize(columnWidthResId)/displayMetrics!!.density)).toInt()
    val calculatedSpanCount = ((measuredWidth / displayMetrics.density) / columnWidthDp).toInt()

    // A view that has not been measured yet has width 0, which gives 0 spans, so at least 1 span
    // is kept.
    val spanCount = if (calculatedSpanCount <= 0) 1 else calculatedSpanCount
    layoutManager = GridLayoutManager(context, spanCount)
}
