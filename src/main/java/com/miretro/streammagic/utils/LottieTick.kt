/*
 * Plays one tick animation in two ways: a slow, endless loop over its first half while work is
 * pending, then a single full-speed run to the end on success.
 */
package com.miretro.streammagic.utils

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.miretro.streammagic.R

object LottieTick {
    fun showInProgress(view: LottieAnimationView) {
        view.setImageDrawable(null)
        view.setAnimation(R.raw.lottie_tick)
        // Stopping at half keeps the tick from completing while pending.
        view.setMinAndMaxProgress(0f, 0.5f)
        view.repeatCount = LottieDrawable.INFINITE
        view.speed = 0.5f
        view.playAnimation()
    }

    fun showSuccess(view: LottieAnimationView) {
        view.setImageDrawable(null)
        view.setAnimation(R.raw.lottie_tick)
        view.speed = 1f
        view.repeatCount = 0
        view.setMaxProgress(1f)
        view.playAnimation()
    }
}
