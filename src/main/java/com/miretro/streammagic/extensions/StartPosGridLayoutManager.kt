/*
 * Grid layout manager that scrolls to a given start position during the first layout that has
 * enough items, then lays out normally after that.
 */
package com.miretro.streammagic.extensions

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid layout which can accept a start pos value
 *
 */
class StartPosGridLayoutManager(
        context: Context,
        spanCount: Int,
        private var startPosition: Int = -1
) :
        GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        // The adapter must hold more items than startPosition; for example, position 10 needs 11
        // items. Resetting to -1 makes the jump happen only once, so later layouts keep the user's
        // scroll.
        if (startPosition != -1 && state.itemCount > startPosition) {
            scrollToPosition(startPosition)
            startPosition = -1
        }
        super.onLayoutChildren(recycler, state)
    }
}
