/*
 * Shared helpers for the volume buttons. They play a press animation and convert touch events on
 * the up or down button into volumeKeyEvent(isUp, pressed) calls on the shared controller.
 */
package com.miretro.streammagic.home.nowplaying.volume

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_UP
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.streammagichome.StreamMagicHome

object VolumeControlUtils {

    /**
     * Nothing happens for a null view; each call inflates and starts a new AnimatorSet.
     */
    fun showButtonPressAnimation(context: Context?, view: View?) {
        if (view != null) {
            val animator = AnimatorInflater.loadAnimator(context, R.animator.cbus_volume_button_press) as AnimatorSet

            animator.setTarget(view)
            animator.start()
        }
    }

    /**
     * ACTION_DOWN sends (false, true), and ACTION_UP and ACTION_CANCEL both send a release (false,
     * false); ACTION_MOVE and other actions send nothing.
     */
    fun sendVolumeDownKeyEvent(motionEvent: MotionEvent) {
        if (motionEvent.action == ACTION_DOWN || motionEvent.action == ACTION_UP) {
            StreamMagicHome.volumeController.volumeKeyEvent(false, motionEvent.action == ACTION_DOWN)
        }
        else if (motionEvent.action == ACTION_CANCEL) {
            StreamMagicHome.volumeController.volumeKeyEvent(false, false)
        }
    }

    /**
     * Same mapping as the down button, with true for the up direction.
     */
    fun sendVolumeUpKeyEvent(motionEvent: MotionEvent) {
        if (motionEvent.action == ACTION_DOWN || motionEvent.action == ACTION_UP) {
            StreamMagicHome.volumeController
                .volumeKeyEvent(true, motionEvent.action == ACTION_DOWN)
        }
        else if (motionEvent.action == ACTION_CANCEL) {
            StreamMagicHome.volumeController.volumeKeyEvent(true, false)
        }
    }
}
