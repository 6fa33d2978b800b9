/*
 * A smooth scroller that uses the default snap preference, so scrolling stops once the target row
 * is visible.
 */
package com.miretro.streammagic.home.nowplaying.queue

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class SnappingSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_ANY
    }
}
