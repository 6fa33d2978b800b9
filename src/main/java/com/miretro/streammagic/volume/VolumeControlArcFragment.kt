/*
 * Bottom sheet that shows and sets the associated unit's volume through a SeekArc, a percent label
 * and a mute button. Volume and mute observables subscribed in onResume push remote changes into
 * the arc and label, while user drags flow through onProgressChanged to the volume controller. The
 * shared flags animating, userTouching and firstTouch decide whether a remote value may move the
 * arc and how far one drag step may raise the volume.
 */
package com.miretro.streammagic.volume

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.TextView
import com.miretro.streammagic.R
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding3.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class VolumeControlArcFragment : BottomSheetDialogFragment(),
    SeekArc.OnSeekArcChangeListener {

    /**
     * Holds the subscriptions made in onResume; it is emptied in onPause so the next onResume can
     * add to it again.
     */
    private val compositeDisposable = CompositeDisposable()
    private var animator: ValueAnimator? = null
    /**
     * True from animation start until animationEnd; while it is set, both drag events and remote
     * volume updates are ignored.
     */
    private var animating: Boolean = false
    /**
     * Last volume percent shown in the label, used as the base for the drag step limits.
     */
    private var currentVolume: Int = 0
    /**
     * Selects the +10 step limit instead of +40 in onProgressChanged; it is set again on touch
     * start and after each animation.
     */
    private var firstTouch = true
    private var muted = false
    private var userTouching = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_volume_control_arc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SeekArc>(R.id.volume_control_seekarc).setOnSeekArcChangeListener(this)
        requireView().findViewById<SeekArc>(R.id.volume_control_seekarc).setTouchInSide(true)
        requireView().findViewById<SeekArc>(R.id.volume_control_seekarc).setRoundedEdges(true)
        val u = StreamMagicHome.getAssociatedUnit().unit
        requireView().findViewById<TextView>(R.id.unit_placeholder_title_textView).text = getString(R.string.mini_player_listening_on, u?.name ?: "")
        requireView().findViewById<TextView>(R.id.unit_placeholder_subtitle_textView).text = u?.model ?: ""
    }

    override fun onResume() {
        super.onResume()
        // Clicks only request a toggle; the icon changes when muteObservable reports the new state
        // through setMute.
        requireView().findViewById<ImageButton>(R.id.volume_control_mute_button)?.let {
            compositeDisposable.add(
                RxView.clicks(it)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        toggleMute()
                    })
        }
        compositeDisposable.add(
            StreamMagicHome.getVolumeController().volumePercentObservable()
                .takeLast(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    currentVolume(it)
                    requireView().findViewById<SeekArc>(R.id.volume_control_seekarc)?.progress = currentVolume
                }, Log::logThrowable)
        )
        compositeDisposable.add(
            StreamMagicHome.getVolumeController().volumePercentObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // Remote values during an animation are dropped so the arc is not pulled back
                    // mid-move; animationEnd then sets the label to the target.
                    if (animating) return@subscribe
                    // While the user drags the arc only the label follows the unit
                    if (userTouching) {
                        currentVolume(it)
                        return@subscribe
                    }
                    currentVolume(it)
                    requireView().findViewById<SeekArc>(R.id.volume_control_seekarc)?.progress = it
                }, Log::logThrowable)
        )
        compositeDisposable.add(
            StreamMagicHome.getVolumeController().muteObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    setMute(it)
                }, Log::logThrowable)
        )
    }

    override fun onPause() {
        super.onPause()
        // clear rather than dispose keeps the container usable for the subscriptions re-added in
        // the next onResume.
        compositeDisposable.clear()
    }

    override fun onDestroyView() {
        // Cancelling runs onAnimationCancel, which resets the flags through animationEnd.
        animator?.cancel()
        super.onDestroyView()
    }

    private fun setMute(b: Boolean) {
        muted = b
        if (b) {
            requireView().findViewById<ImageButton>(R.id.volume_control_mute_button)?.setImageResource(R.drawable.ic_mute_big)
        } else {
            requireView().findViewById<ImageButton>(R.id.volume_control_mute_button)?.setImageResource(R.drawable.ic_volume_big)
        }
    }

    private fun toggleMute() {
        StreamMagicHome.getVolumeController().toggleMute()
    }

    override fun onProgressChanged(seekArc: SeekArc, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Dragging while muted sends a toggle and clears the local flag at once, so later
            // steps do not toggle again before muteObservable answers.
            if (muted) {
                toggleMute()
                muted = false
            }

            if (animating) return

            // Large jumps are limited to +10 and animated instead of applied at once
            if (firstTouch) {
                // Example: volume 30, first step lands at 70; 70 > 40, so the arc animates from 30
                // to 40 and 40 is sent. Decreases always pass this check and apply at once.
                if (progress <= currentVolume + 10) {
                    setCurrentVolume(progress)
                } else {
                    animateVolumeChange(seekArc, currentVolume + 10)
                    setCurrentVolume(currentVolume + 10)
                }
            } else {
                // After the first step, a jump of up to +40 is applied directly; a bigger one
                // still advances only +10.
                if (progress <= currentVolume + 40) {
                    setCurrentVolume(progress)
                } else {
                    animateVolumeChange(seekArc, currentVolume + 10)
                    setCurrentVolume(currentVolume + 10)
                }
            }
            firstTouch = false
        }
    }

    private fun animateVolumeChange(
        seekArc: SeekArc,
        setVolume: Int
    ) {
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        // Animates from the volume before the step (setCurrentVolume runs after this call) to the
        // target, driving the arc's progress on every frame.
        animator = ValueAnimator.ofInt(currentVolume, setVolume).apply {
            interpolator = LinearInterpolator()
            addUpdateListener {
                seekArc.progress = it.animatedValue as Int
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    animating = true
                }

                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    animationEnd(setVolume)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animationEnd(setVolume)
                }
            })
        }
        animator?.start()
    }

    /**
     * Runs on both end and cancel: it re-arms the +10 limit, lets drag and remote updates through
     * again and shows the target in the label.
     */
    private fun animationEnd(
        setVolume: Int
    ) {
        firstTouch = true
        animating = false
        currentVolume(setVolume)
    }

    override fun onStartTrackingTouch(seekArc: SeekArc) {
        userTouching = true
        firstTouch = true
    }

    /**
     * Ends label-only mode, so remote values move the arc again.
     */
    override fun onStopTrackingTouch(seekArc: SeekArc) {
        userTouching = false
        firstTouch = false
    }

    /**
     * Updates the label and sends the percent to the unit, whereas currentVolume alone only
     * updates the label.
     */
    private fun setCurrentVolume(percent: Int) {
        currentVolume(percent)
        StreamMagicHome.getVolumeController().setVolumePercent(percent)
    }

    private fun currentVolume(percent: Int) {
        currentVolume = percent
        requireView().findViewById<TextView>(R.id.volume_control_percent_textview)?.text = currentVolume.toString()
    }

    companion object {
        private const val TAG = "VOL"
    }
}
