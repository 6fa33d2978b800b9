/*
 * Linear layout manager that jumps once to a start position, as soon as a layout pass sees enough
 * items.
 */
package com.miretro.streammagic.extensions

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Linear layout which can accept a start pos value
 *
 */
class StartPosLinearLayoutManager(
        context: Context,
        private var startPosition: Int = -1
) :
        LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        // Calling scrollToPosition before super.onLayoutChildren sets the pending position this
        // pass lays out from. Clearing startPosition stops later relayouts from undoing the user's
        // scrolling.
        if (startPosition != -1 && state.itemCount > startPosition) {
            scrollToPosition(startPosition)
            startPosition = -1
        }
        super.onLayoutChildren(recycler, state)
    }
}
