package com.miretro.streammagic.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that isn't scrollable using swipe gestures.
 */
class NonSwipeableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    /**
     * Never intercepts touch events, so the pager doesn't start a swipe.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false here leaves touches with the child views, so pages can still hold
        // clickable content.
        return false
    }

    /**
     * Ignores touch events, so the pager can't be swiped.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false also means the pager never consumes a drag, so the page changes only
        // through code.
        return false
    }
}
