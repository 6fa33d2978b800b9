/*
 * Runs the volume arc on the now-playing screen and turns user input into streams that a
 * VolumeControlPresenter can read. It hands itself to the presenter in onResume and withdraws in
 * onPause. Arc drags pass through onProgressChanged, which caps large jumps, animates the arc
 * toward the capped level and pushes each accepted level into a BehaviorSubject. Presenter
 * callbacks set the mode (pre-amp, control bus or disabled), the mute icon and the shown level.
 * The flags animating, userTouching, firstTouch and muted decide whether drags and incoming levels
 * are taken, and currentVolume is the baseline for the jump checks.
 */
package com.miretro.streammagic.home.nowplaying.volume

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.miretro.streammagic.R
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.volume.SeekArc
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.touches

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class VolumeControlFragment : Fragment(), VolumeControlPresenter.View,
    SeekArc.OnSeekArcChangeListener {

    companion object {
        /**
         * Caps on how far one arc move may raise the level. The first move of a gesture may rise
         * at most SMALL_JUMP, and any later move at most BIG_JUMP. A move past either cap is
         * clamped to currentVolume + SMALL_JUMP.
         */
        const val SMALL_JUMP = 10
        const val BIG_JUMP = 40
    }

    private lateinit var presenter: VolumeControlPresenter
    /**
     * Drives the ramp started by a clamped drag; it is cancelled when the view goes away.
     */
    private var animator: ValueAnimator? = null
    /**
     * Last level shown in the text, and the base the jump limits are measured from.
     */
    private var currentVolume: Int = 0
    /**
     * Set from the animator's start to its end or cancel; drags and presenter levels are ignored
     * meanwhile.
     */
    private var animating = false
    /**
     * True while a finger is on the arc, so presenter levels update only the text and not the arc
     * position.
     */
    private var userTouching = false
    /**
     * Selects the tighter SMALL_JUMP cap; it is set again at touch start and after each ramp.
     */
    private var firstTouch = true
    /**
     * Copy of the last updateMute value, read when the arc is dragged.
     */
    private var muted = false
    /**
     * Holds the latest arc level and replays it to each new subscriber, as a BehaviorSubject does.
     */
    private val volumeControlBehaviorSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    // Create presenter here as lives for life of fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = VolumeControlPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_volume_control_arc, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SeekArc>(R.id.volume_control_seekarc)?.setOnSeekArcChangeListener(
            this
        )
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onDestroyView() {
        // Cancelling fires the animator's cancel and end listeners, which reset the flags and
        // write the text while the view still exists, and it stops later updates to the arc.
        animator?.cancel()
        super.onDestroyView()
    }

    /**
     * debounce emits a click only after 300 ms with no further clicks, so a burst of taps sends
     * one toggle.
     */
    override fun onMuteIconClicked(): Observable<Unit> =
        requireView().findViewById<ImageButton>(R.id.volume_control_mute_button).clicks().debounce(
            300,
            TimeUnit.MILLISECONDS
        )

    /**
     * Stores the level and shows it as a number with a smaller '%'. For 42 the text is "42%", and
     * both spans cover index 2 to 3. With no context the field still changes but the text does
     * not.
     */
    private fun currentVolume(volume: Int) {
        currentVolume = volume
        val volumeTextColor = context?.let { ContextCompat.getColor(it, R.color.color_on_primary) }
        volumeTextColor?.let {
            requireView().findViewById<TextView>(R.id.volume_control_percent_textview)
                ?.let { textView ->
                    val ssb = SpannableStringBuilder(currentVolume.toString())
                    val sizeSpan = RelativeSizeSpan(0.6f)
                    val index = ssb.length
                    ssb.append('%')
                    // The '%' sign is drawn smaller and in the text colour
                    ssb.setSpan(
                        ForegroundColorSpan(it),
                        index,
                        ssb.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    ssb.setSpan(
                        sizeSpan,
                        index,
                        ssb.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    textView.text = ssb
                }
        }
    }

    /**
     * Press state is set by hand from the touch stream: DOWN presses the button and plays the
     * press animation, and UP or CANCEL releases it. Error or completion notifications have no
     * value, so the action is null and neither branch runs.
     */
    override fun onVolumeUpTouched(): Observable<MotionEvent> =
        requireView().findViewById<ImageButton>(R.id.volume_control_cbus_plus_imagebutton)
            .touches()
            .doOnEach {
                it.value?.action.let { action ->
                    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                        requireView().findViewById<ImageButton>(R.id.volume_control_cbus_plus_imagebutton).isPressed =
                            false
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        requireView().findViewById<ImageButton>(R.id.volume_control_cbus_plus_imagebutton)
                            .run {
                                isPressed = true
                                showCbusButtonPress(this)
                            }
                    }
                }
            }

    /**
     * Same press handling as the plus button, applied to the minus button.
     */
    override fun onVolumeDownTouched(): Observable<MotionEvent> =
        requireView().findViewById<ImageButton>(R.id.volume_control_cbus_minus_imagebutton)
            .touches()
            .doOnEach {
                it.value?.action.let { action ->
                    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                        requireView().findViewById<ImageButton>(R.id.volume_control_cbus_minus_imagebutton).isPressed =
                            false
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        requireView().findViewById<ImageButton>(R.id.volume_control_cbus_minus_imagebutton)
                            .run {
                                isPressed = true
                                showCbusButtonPress(this)
                            }
                    }
                }
            }

    override fun onVolumeControl(): Observable<Int> = volumeControlBehaviorSubject

    /**
     * Loads a new AnimatorSet for each press, so presses that overlap each play their own
     * animation.
     */
    private fun showCbusButtonPress(view: View?) {
        if (view != null) {
            (AnimatorInflater.loadAnimator(
                context,
                R.animator.cbus_volume_button_press
            ) as AnimatorSet).run {
                setTarget(view)
                start()
            }
        }
    }

    override fun onProgressChanged(seekArc: SeekArc, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Moving the arc while muted unmutes first, so the new level can be heard. The muted
            // flag is cleared at once, so later moves before updateMute don't toggle again.
            if (muted) {
                StreamMagicHome.volumeController.toggleMute()
                muted = false
            }

            // Drags during a ramp are dropped completely, so they are neither shown nor emitted.
            if (animating) {
                return
            }
            var progressToUse = progress
            // Reads as (firstTouch and above +SMALL_JUMP) or above +BIG_JUMP. With currentVolume
            // 30, a first move to 45 is clamped to 40. A later move to 75 from 40 is accepted,
            // while a move to 85 would be clamped to 50.
            if (firstTouch && progressToUse > currentVolume + SMALL_JUMP || progressToUse > currentVolume + BIG_JUMP) {
                progressToUse = currentVolume + SMALL_JUMP
                animateVolumeChange(seekArc, progressToUse)
            }
            // The clamped level is emitted at once, while the arc still ramps toward it.
            setCurrentVolume(progressToUse)
            firstTouch = false
        }
    }

    private fun animateVolumeChange(seekArc: SeekArc, progressToUse: Int) {
        // Cancelling the previous ramp runs its listeners, which show that ramp's own target
        // before the new ramp starts.
        animator?.run {
            if (isRunning) {
                cancel()
            }
        }

        // Ramps the arc position from currentVolume to the target in even steps.
        animator = ValueAnimator.ofInt(currentVolume, progressToUse).apply {
            interpolator = LinearInterpolator()
            addUpdateListener {
                seekArc.progress = it.animatedValue as Int
            }
            // ValueAnimator calls both the cancel and end listeners on cancel, so animationEnd can
            // run twice for one ramp. Both calls set the same state.
            addListener(onEnd = { animationEnd(progressToUse) })
            addListener(onStart = { animating = true })
            addListener(onCancel = {
                animationEnd(progressToUse)
            })
            start()
        }
    }

    /**
     * Clears the animating lock and makes the next move use SMALL_JUMP again.
     */
    private fun animationEnd(progressToUse: Int) {
        firstTouch = true
        animating = false
        currentVolume(progressToUse)
    }

    override fun onStartTrackingTouch(seekArc: SeekArc) {
        userTouching = true
        firstTouch = true
    }

    override fun onStopTrackingTouch(seekArc: SeekArc) {
        userTouching = false
        // Clearing firstTouch here means a move that arrives with no touch start is judged by
        // BIG_JUMP.
        firstTouch = false
    }

    /**
     * Shows the level and publishes it to onVolumeControl subscribers.
     */
    private fun setCurrentVolume(newVolume: Int) {
        currentVolume(newVolume)
        volumeControlBehaviorSubject.onNext(newVolume)
    }

    /**
     * Each of the three mode methods sets the same five views, so switching modes leaves nothing
     * from the previous mode.
     */
    override fun showPreAmpVolume() {
        requireView().findViewById<TextView>(R.id.volume_control_percent_textview).visibility =
            View.VISIBLE
        requireView().findViewById<SeekArc>(R.id.volume_control_seekarc).isEnabled = true
        requireView().findViewById<ImageButton>(R.id.volume_control_mute_button).isEnabled = true
        requireView().findViewById<Group>(R.id.volume_control_disabled_group).visibility = View.GONE
        requireView().findViewById<Group>(R.id.volume_control_cbus_group).visibility = View.GONE
    }

    override fun showCbusVolume(cbus: Cbus) {
        requireView().findViewById<TextView>(R.id.volume_control_percent_textview).visibility =
            View.GONE
        requireView().findViewById<SeekArc>(R.id.volume_control_seekarc).isEnabled = false
        requireView().findViewById<ImageButton>(R.id.volume_control_mute_button).isEnabled = false
        requireView().findViewById<Group>(R.id.volume_control_disabled_group).visibility = View.GONE
        requireView().findViewById<Group>(R.id.volume_control_cbus_group).visibility = View.VISIBLE

        // Any Cbus value other than AMPLIFIER is labelled as a receiver.
        requireView().findViewById<TextView>(R.id.volume_control_cbus_device_mode_textview)
            .setText(if (cbus == Cbus.AMPLIFIER) R.string.control_bus_amplifier else R.string.control_bus_receiver)
    }

    override fun showDisabledVolume() {
        requireView().findViewById<Group>(R.id.volume_control_disabled_group).visibility =
            View.VISIBLE
        requireView().findViewById<Group>(R.id.volume_control_cbus_group).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.volume_control_percent_textview).visibility =
            View.GONE
        requireView().findViewById<SeekArc>(R.id.volume_control_seekarc).isEnabled = false
        requireView().findViewById<ImageButton>(R.id.volume_control_mute_button).isEnabled = false
    }

    override fun setDisabledTextStandard() {
        requireView().findViewById<TextView>(R.id.volume_control_disabled_textview)
            ?.setText(R.string.volume_disabled_message)
    }

    override fun setDisabledTextBluetooth() {
        requireView().findViewById<TextView>(R.id.volume_control_disabled_textview)
            ?.setText(R.string.volume_disabled_bluetooth)
    }

    /**
     * Incoming levels are ignored during a ramp. While the user touches the arc, only the text
     * changes, so the thumb does not jump under the finger.
     */
    override fun updateVolumeControl(volume: Int) {
        if (animating) {
            return
        }
        if (userTouching) {
            return currentVolume(volume)
        }
        currentVolume(volume)
        requireView().findViewById<SeekArc>(R.id.volume_control_seekarc).progress = volume
    }

    override fun updateMute(mute: Boolean) {
        // Recording the state lets the next arc drag unmute before it changes the level.
        muted = mute
        if (mute) {
            requireView().findViewById<ImageButton>(R.id.volume_control_mute_button)
                ?.setImageResource(R.drawable.ic_mute_big)
        } else {
            requireView().findViewById<ImageButton>(R.id.volume_control_mute_button)
                ?.setImageResource(R.drawable.ic_volume_big)
        }
    }
}
