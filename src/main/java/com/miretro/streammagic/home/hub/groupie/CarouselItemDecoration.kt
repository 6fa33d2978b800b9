package com.miretro.streammagic.home.hub.groupie

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the items of a horizontal carousel: every item but the first is set off by
 * spacing pixels from the one before it. One instance is shared by all carousels of a screen.
 */
class CarouselItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Nothing here depends on a particular carousel, so one instance can serve them all. Only left
     * is set; the other sides stay 0.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION (an item being removed) keeps its spacing, so it does not jump while it
        // animates out.
        outRect.left = if (position == 0) 0 else spacing
    }
}
