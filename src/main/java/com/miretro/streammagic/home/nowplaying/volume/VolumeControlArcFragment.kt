/*
 * Shows a circular volume control and switches it between a pre-amp arc, a control-bus layout and
 * a disabled layout as the presenter directs. Arc drags go through onProgressChanged, which limits
 * large jumps, can animate toward a capped target, and publishes each accepted value on a
 * BehaviorSubject that the presenter reads through onVolumeControl. Volume pushed back by the
 * presenter through updateVolumeControl is dropped while animating, and only changes the number
 * while the user is touching. The binding exists only between onCreateView and onDestroyView, so
 * every view access is null-safe and the observable getters fall back to empty.
 */
package com.miretro.streammagic.home.nowplaying.volume

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.databinding.FragmentVolumeControlArcBinding
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.volume.SeekArc
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.touches
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.Unit

class VolumeControlArcFragment : Fragment(), VolumeControlArcPresenter.View,
    SeekArc.OnSeekArcChangeListener {

    /**
     * A BehaviorSubject replays its latest item to each new subscriber, so a presenter that
     * subscribes again after a pause receives the last user-chosen volume straight away.
     */
    private val volumeControlBehaviorSubject = BehaviorSubject.create<Int>()

    private lateinit var presenter: VolumeControlArcPresenter

    private var binding: FragmentVolumeControlArcBinding? = null

    // Keep track of the current volume when it changes
    private var currentVolume: Int = 0

    /**
     * Mirrors the last state given to updateMute. onProgressChanged uses it to unmute once when
     * the user drags the arc.
     */
    private var muted: Boolean = false

    /**
     * While true, a progress value above currentVolume + SMALL_JUMP is not taken directly. It is
     * set at the start of a drag and again after each animation.
     */
    private var firstTouch: Boolean = true

    /**
     * While the user is dragging, presenter updates change only the number and never move the arc
     * under the finger.
     */
    private var userTouching: Boolean = false

    /**
     * Set only when the animator reports its start and cleared in animationEnd. While set, both
     * user and presenter updates are ignored.
     */
    private var animating: Boolean = false

    private var animator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created once per fragment instance, so it outlives any recreation of
        // the view.
        presenter = VolumeControlArcPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVolumeControlArcBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.volumeControlSeekarc?.setOnSeekArcChangeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on, view setters do nothing and the touch and click getters return empty
        // observables.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // The view observables are built from the current binding, which already exists when
        // onResume runs.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()

        presenter.unregister()
    }

    override fun onMuteIconClicked(): Observable<Unit> {
        // Debouncing emits a click only after BUTTON_DEBOUNCE_MS with no further click, so fast
        // repeated taps toggle mute once.
        return binding?.volumeControlMuteButton?.clicks()?.debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
            ?: Observable.empty()
    }

    /**
     * Updates only the field and the number text. It does not move the arc or publish anything.
     */
    private fun currentVolume(volume: Int) {
        currentVolume = volume
        binding?.volumeControlPercentTextview?.text = currentVolume.toString()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onVolumeUpTouched(): Observable<MotionEvent> {
        // doOnEach only sets the pressed look, and every MotionEvent still reaches the subscriber.
        // Completion and error notifications carry no value, so the let skips them.
        return binding?.volumeControlCbusPlusImagebutton?.touches()
            ?.doOnEach { event ->
                event.value?.action?.let { action ->
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            binding?.volumeControlCbusPlusImagebutton?.isPressed = true
                            binding?.volumeControlCbusPlusImagebutton?.let {
                                VolumeControlUtils.showButtonPressAnimation(context, it)
                            }
                        }

                        MotionEvent.ACTION_CANCEL,
                        MotionEvent.ACTION_UP -> {
                            binding?.volumeControlCbusPlusImagebutton?.isPressed = false
                        }
                    }
                }
            } ?: Observable.empty()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onVolumeDownTouched(): Observable<MotionEvent> {
        // Same as onVolumeUpTouched, applied to the minus button.
        return binding?.volumeControlCbusMinusImagebutton?.touches()
            ?.doOnEach { event ->
                event.value?.action?.let { action ->
                    when (action) {
                        MotionEvent.ACTION_DOWN -> {
                            binding?.volumeControlCbusMinusImagebutton?.isPressed = true
                            binding?.volumeControlCbusMinusImagebutton?.let {
                                VolumeControlUtils.showButtonPressAnimation(context, it)
                            }
                        }

                        MotionEvent.ACTION_CANCEL,
                        MotionEvent.ACTION_UP -> {
                            binding?.volumeControlCbusMinusImagebutton?.isPressed = false
                        }
                    }
                }
            } ?: Observable.empty()
    }

    override fun onVolumeControl(): Observable<Int> {
        return volumeControlBehaviorSubject
    }

    override fun onProgressChanged(seekArc: SeekArc, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Unmuting happens before the animating check, so a drag during an animation still
            // unmutes. Clearing muted here makes sure toggleMute fires only once until updateMute
            // reports again.
            if (muted) {
                muted = false
                StreamMagicHome.volumeController.toggleMute()
            }

            if (animating) return

            // Both bounds are upper limits, so downward moves are always accepted. With
            // currentVolume 30: a first touch at 35 is taken (35 ≤ 40). A first touch at 55
            // becomes 40 and animates. A later move to 65 is taken (65 ≤ 70). Any move to 75
            // becomes 40.
            val newProgress =
                if ((!firstTouch || (progress <= currentVolume + SMALL_JUMP)) && (progress <= currentVolume + BIG_JUMP)) {
                    progress
                } else {
                    (currentVolume + SMALL_JUMP)
                        .also {
                            // The animation only moves the arc visually. The capped target is
                            // published right away by setCurrentVolume below.
                            animateVolumeChange(seekArc, it)
                        }
                }

            setCurrentVolume(newProgress)

            // After one accepted progress, later moves in the same drag are checked only against
            // BIG_JUMP, until an animation sets firstTouch again.
            firstTouch = false
        }
    }

    private fun animateVolumeChange(seekArc: SeekArc, targetVolume: Int) {
        // Cancelling runs the cancel listener, which calls animationEnd with the old target before
        // the new animator is built.
        animator?.let { volumeAnimator ->
            if (volumeAnimator.isRunning) volumeAnimator.cancel()
        }

        // This starts from the value before the jump, because setCurrentVolume runs only after
        // this method returns.
        animator = ValueAnimator.ofInt(currentVolume, targetVolume)
        animator?.apply {
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val intValue: Int = animation.animatedValue as Int
                seekArc.progress = intValue
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Android's Animator also calls onAnimationEnd after onAnimationCancel, so a
                    // cancelled run reaches animationEnd through this listener as well.
                    animationEnd(targetVolume)
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // animating turns true only once start() dispatches the start callback.
                    animating = true
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    animationEnd(targetVolume)
                }

                override fun onAnimationEnd(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })

            start()
        }
    }

    private fun animationEnd(targetVolume: Int) {
        // Setting firstTouch here means the next progress event, even in the middle of a drag,
        // faces the SMALL_JUMP limit again.
        firstTouch = true
        animating = false
        currentVolume(targetVolume)
    }

    override fun onStartTrackingTouch(seekArc: SeekArc) {
        userTouching = true
        firstTouch = true
    }

    override fun onStopTrackingTouch(seekArc: SeekArc) {
        // One analytics event is logged per finished drag, however many values it published.
        AnalyticsHelper.logEvent(AnalyticsEventType.VOLUME_CHANGE_WHEEL)
        userTouching = false
        firstTouch = false
    }

    /**
     * Publishes to the presenter without moving the arc, which is already at the user's position.
     */
    private fun setCurrentVolume(volume: Int) {
        currentVolume(volume)
        volumeControlBehaviorSubject.onNext(volume)
    }

    /**
     * Pre-amp mode is the only layout where the arc, the number and mute are all visible and
     * enabled.
     */
    override fun showPreAmpVolume() {
        binding?.also {
            it.volumeControlPercentTextview.isVisible = true
            it.volumeControlSeekarc.isVisible = true
            it.volumeControlSeekarc.isEnabled = true
            it.volumeControlMuteButton.isEnabled = true
            it.volumeControlMuteButton.isVisible = true

            it.volumeControlDisabledGroup.isVisible = false
            it.volumeControlCbusGroup.isVisible = false
        }
    }

    /**
     * The arc stays visible but disabled. AMPLIFIER shows the amplifier label, and every other
     * Cbus value shows the receiver label.
     */
    override fun showCbusVolume(cbus: Cbus) {
        binding?.also {
            it.volumeControlPercentTextview.isVisible = false
            it.volumeControlSeekarc.isVisible = true
            it.volumeControlSeekarc.isEnabled = false
            it.volumeControlMuteButton.isEnabled = false
            it.volumeControlMuteButton.isVisible = true

            it.volumeControlDisabledGroup.isVisible = false
            it.volumeControlCbusGroup.isVisible = true
            it.volumeControlCbusDeviceModeTextview.setText(
                when (cbus) {
                    Cbus.AMPLIFIER -> {
                        R.string.control_bus_amplifier
                    }

                    else -> {
                        R.string.control_bus_receiver
                    }
                }
            )
        }

    }

    /**
     * Hides every volume widget and shows only the disabled group, whose text comes from one of
     * the setDisabledText methods.
     */
    override fun showDisabledVolume() {
        binding?.also {
            it.volumeControlDisabledGroup.isVisible = true
            it.volumeControlMuteButton.isVisible = false
            it.volumeControlCbusGroup.isVisible = false

            it.volumeControlPercentTextview.isVisible = false
            it.volumeControlSeekarc.isVisible = false
            it.volumeControlSeekarc.isEnabled = false
            it.volumeControlMuteButton.isEnabled = false
        }
    }

    override fun setDisabledTextStandard() {
        binding?.volumeControlDisabledTextview?.setText(R.string.volume_disabled_message)
    }

    override fun setDisabledTextBluetooth() {
        binding?.volumeControlDisabledTextview?.setText(R.string.volume_disabled_bluetooth)
    }

    override fun setDisabledTextHomeTheatre() {
        binding?.volumeControlDisabledTextview?.setText(R.string.volume_disabled_home_theatre_bypass)
    }

    override fun setDisabledTextNoPreAmp() {
        binding?.volumeControlDisabledTextview?.setText(R.string.volume_disabled_no_pre_amp)
    }

    override fun showLoudnessItem(show: Boolean) {
        binding?.volumeControlLoudnessSwitch?.root?.isVisible = show
    }

    override fun setLoudness(enable: Boolean) {
        binding?.volumeControlLoudnessSwitch?.switchCompat?.let {
            it.isChecked = enable
        }
    }

    /**
     * Unlike the other getters, this returns null instead of an empty observable when there is no
     * view.
     */
    override fun onLoudnessSwitchChanges(): Observable<Boolean>? {
        return binding?.volumeControlLoudnessSwitch?.switchCompat?.checkedChanges()
    }

    override fun updateVolumeControl(volume: Int) {
        // Presenter values that arrive mid-animation are dropped. animationEnd later sets the
        // number to the animation target.
        if (animating) return

        // While dragging, only the number follows the device, and the arc stays under the finger.
        if (userTouching) {
            currentVolume(volume)
            return
        }

        currentVolume(volume)
        binding?.volumeControlSeekarc?.progress = volume
    }

    override fun updateMute(mute: Boolean) {
        muted = mute
        if (mute) {
            binding?.volumeControlMuteButton?.setImageResource(R.drawable.ic_mute)
        } else {
            binding?.volumeControlMuteButton?.setImageResource(R.drawable.ic_volume)
        }
    }

    companion object {
        const val TAG = "VolumeControlArcFragment"
        /**
         * SMALL_JUMP caps a first-touch step and sets the animation target offset. BIG_JUMP is the
         * largest upward step accepted at any time.
         */
        const val SMALL_JUMP = 10
        const val BIG_JUMP = 40
    }
}
