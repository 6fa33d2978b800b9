package com.miretro.streammagic.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.slider.Slider

/**
 * A Material Slider laid out and drawn vertically, valueFrom at the bottom and valueTo at the top
 * (the EQ bands and the speaker distance), for use inside a vertical NestedScrollView: a touch on
 * the slider keeps the scroll view from taking the drag.
 *
 * The slider itself still works along its own x axis: measure and size are swapped, drawing is
 * rotated a quarter turn anticlockwise, and touches are mapped back into the slider's axis.
 */
class VerticalNestedScrollViewSlider(context: Context, attrs: AttributeSet?) : Slider(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The slider's length comes from the height given to this view, its thickness is the
        // slider's own widget height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        // Super measured the slider lying down, for example 300 long and 48 thick. Swapping gives
        // this view 48 wide by 300 high.
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Super gets the slider's own frame: its width is this view's height, so the track length
        // follows the vertical size.
        super.onSizeChanged(h, w, oldh, oldw)
    }

    override fun draw(canvas: Canvas) {
        // Rotating here rather than in onDraw also turns the halo drawn by the background.
        canvas.save()
        canvas.rotate(-90f)
        // A slider point (sx, sy) lands at view point (sy, height - sx). Slider x 0 is at the
        // bottom and slider x equal to height is at the top.
        canvas.translate(-height.toFloat(), 0f)
        super.draw(canvas)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled slider neither claims the gesture nor moves, so the scroll view keeps the
        // drag.
        if (!isEnabled) {
            return false
        }
        when (event.actionMasked) {
            // Claimed on touch down: a NestedScrollView would otherwise take the vertical drag as
            // a scroll before the slider moves.
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            // The claim is released when the gesture ends, so later drags outside the slider
            // scroll normally.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        // The inverse of the drawing rotation: distance up from the bottom is the slider's x.
        val sliderEvent = MotionEvent.obtain(event)
        // For example, with height 300 a touch at y 250 becomes slider x 50, near valueFrom.
        sliderEvent.setLocation(height - event.y, event.x)
        val handled = super.onTouchEvent(sliderEvent)
        // The copy goes back to the pool after the slider has handled it; the caller's event is
        // never changed.
        sliderEvent.recycle()
        return handled
    }
}
