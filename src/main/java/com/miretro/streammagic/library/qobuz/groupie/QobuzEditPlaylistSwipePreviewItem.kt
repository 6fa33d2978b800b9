/*
 * Track row for playlist editing that shows the delete icon and, once per item, plays a hint
 * animation: the row slides right to reveal the swipe background, then bounces back. The animation
 * is started from bind after a timer and runs on the main thread. unbind resets the view
 * properties that this class and its animation change, because the same row views are reused by
 * other track items.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.BounceInterpolator
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
import com.miretro.streammagic.qobuz.model.Track
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

open class QobuzEditPlaylistSwipePreviewItem(
    track: Track,
    private val background: Drawable?,
    private val swipeBackground: Drawable?,
    private val screenWidthInPixels: Int,
) : QobuzEditPlaylistTrackItem(track) {
    private var animationDisplayed: Boolean = false

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {
        super.bind(viewBinding, position)

        viewBinding.libraryTrackDeleteImageView.visibility = View.VISIBLE
        viewBinding.libraryTrackSwipeBackground.background = swipeBackground
        viewBinding.libraryTrackContainer.background = background

        // animationDisplayed is set right after the timer is scheduled, not when the animation
        // ends, so rebinding the same item, even during the delay, never starts a second hint.
        if (!animationDisplayed) {
            Observable.timer(IN_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The target offset is a quarter of the screen width using integer division,
                    // e.g. 1080 px gives 270 px.
                    val swipeAnimation =
                        SpringAnimation(
                            viewBinding.libraryTrackContainer,
                            DynamicAnimation.TRANSLATION_X,
                            (screenWidthInPixels / 4).toFloat(),
                        )

                    // Setting spring parameters
                    swipeAnimation.spring.stiffness = 200.0f
                    // A damping ratio below 1 makes the spring underdamped, so the row overshoots
                    // and swings slightly before settling.
                    swipeAnimation.spring.dampingRatio = 0.5f

                    swipeAnimation.start()

                    // After the spring settles, the row waits OUT_DELAY (100 ms), then slides back
                    // to 0 over OUT_DURATION (900 ms) with a bounce.
                    swipeAnimation.addEndListener { _, _, _, _ ->
                        val backwardAnimation =
                            ObjectAnimator.ofFloat(
                                viewBinding.libraryTrackContainer,
                                "translationX",
                                0f,
                            )
                        backwardAnimation.startDelay = OUT_DELAY
                        backwardAnimation.duration = OUT_DURATION
                        backwardAnimation.interpolator = BounceInterpolator()
                        backwardAnimation.start()
                    }
                }
            animationDisplayed = true
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)

        viewHolder.binding?.libraryTrackDeleteImageView?.visibility = View.GONE
        viewHolder.binding?.libraryTrackSwipeBackground?.background = null
        viewHolder.binding?.libraryTrackContainer?.background = null
        // Clears the slide offset so a reused row starts at its resting position.
        viewHolder.binding?.libraryTrackContainer?.translationX = 0f
    }

    companion object {
        private const val IN_DELAY: Long = 300
        private const val OUT_DELAY: Long = 100
        private const val OUT_DURATION: Long = 900
    }
}
