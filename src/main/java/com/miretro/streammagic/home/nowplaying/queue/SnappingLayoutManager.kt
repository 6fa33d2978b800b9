package com.miretro.streammagic.home.nowplaying.queue

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Written from its caller (QueueFragment): the queue list's vertical layout manager. A smooth
 * scroll brings the target row to the top of the list rather than just into view.
 */
class SnappingLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            // SNAP_TO_START aligns the target row's top with the list's top. Rows near the end
            // stop where the list can no longer scroll.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
