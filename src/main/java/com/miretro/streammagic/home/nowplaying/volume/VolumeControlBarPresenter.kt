/*
 * Connects the volume bar view to the shared StreamMagicHome.volumeController in both directions.
 * User input from the slider, mute icon and up/down buttons is sent to the controller, and the
 * controller's volume, mute, step-count and mode streams drive the view. Every subscription is
 * created in register and handed to addToUnsubscribe. Three fields are shared across these
 * streams: userTouching stops device volume from moving the bar while the user drags it, and
 * lastVolume with maxJumpStep caps how far one slider move can raise the volume. Changes to preamp
 * mode, cbus mode and preamp state all lead to handleCbusOrPreAmpModeChanged, which picks the
 * volume presentation.
 */
package com.miretro.streammagic.home.nowplaying.volume

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.home.nowplaying.volume.model.SliderEvent
import com.miretro.streammagic.smoip.model.Cbus
import com.miretro.streammagic.smoip.model.PreAmpState
import com.miretro.streammagic.streammagichome.StreamMagicHome
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class VolumeControlBarPresenter : BasePresenter<VolumeControlBarPresenter.View>() {

    interface View : BasePresenterView {
        fun updateVolumeBar(intValue: Int)
        fun updateVolumeIndicator(volume: Int)
        fun updateMute(active: Boolean)

        fun onMuteIconClicked(): Observable<Unit>

        fun onVolumeSliderEvent(): Observable<SliderEvent>

        fun onVolumeSliderTouch(): Observable<Boolean>

        fun onVolumeUpTouched(): Observable<MotionEvent>
        fun onVolumeDownTouched(): Observable<MotionEvent>

        fun setVolumeSteps(volumeSteps: Int)
        fun showPreAmpVolume()
        fun showCbusVolume(mode: Cbus?)
        fun showDisabledVolumeText()
        fun setDisabledTextBluetooth()
        fun setDisabledTextHomeTheatre()
        fun showDisabledVolume()
        fun showVolumeUpPressAnimation()
        fun showVolumeDownPressAnimation()
    }

    companion object {
        const val TAG = "VolumeControlBarPresenter"

        private const val DEFAULT_VOLUME_STEPS = 100
        /**
         * Percentage of volumeSteps that one slider move may raise the volume by, so 100 steps
         * allow 20.
         */
        private const val MAX_JUMP_PERCENT = 20
    }

    /**
     * Set from the slider touch stream; while true, volumes reported by the controller update only
     * the indicator, not the bar.
     */
    private var userTouching: Boolean = false
    private var volumeSteps: Int = DEFAULT_VOLUME_STEPS
    /**
     * Last volume step reported by the controller, used as the baseline for the upward jump cap.
     */
    private var lastVolume: Int = 0
    /**
     * Integer division: 30 steps give 600 / 100 = 6.
     */
    private var maxJumpStep: Int =
        (DEFAULT_VOLUME_STEPS * MAX_JUMP_PERCENT) / 100

    override fun register(view: View) {
        super.register(view)

        // Resets per-view state to defaults until volumeStepsObservable and volumeStepObservable
        // report real values.
        userTouching = false
        volumeSteps = DEFAULT_VOLUME_STEPS
        lastVolume = 0
        maxJumpStep =
             (volumeSteps * MAX_JUMP_PERCENT) / 100

        // The helpers read getView(), so they are subscribed after super.register(view).
        addToUnsubscribe(volumeSliderDisposable())

        addToUnsubscribe(volumeSliderTouchesDisposable())

        // Only toggles on the controller; the icon changes when muteObservable emits.
        addToUnsubscribe(view.onMuteIconClicked().subscribe { StreamMagicHome.volumeController.toggleMute() })

        addToUnsubscribe(volumeUpTouchedDisposable())

        addToUnsubscribe(volumeDownTouchedDisposable())

        // Either mode stream triggers a full re-evaluation that reads both current values, so the
        // order in which they arrive does not matter.
        addToUnsubscribe(StreamMagicHome.volumeController.preAmpModeObservable().subscribe {
            handleCbusOrPreAmpModeChanged()
        })

        addToUnsubscribe(StreamMagicHome.volumeController.cbusModeObservable().subscribe {
            handleCbusOrPreAmpModeChanged()
        })

        addToUnsubscribe(unitVolumeDisposable())
        addToUnsubscribe(unitMuteDisposable())
        addToUnsubscribe(volumeStepsDisposable())
        addToUnsubscribe(preAmpStateDisposable())
    }

    /**
     * The two disabled states choose the text variant before the display is re-evaluated; other
     * states leave the text unchanged.
     */
    private fun preAmpStateDisposable(): Disposable {
        return StreamMagicHome.volumeController.preAmpStateObservable().subscribe { value ->
            when (value) {
                PreAmpState.DISABLED_BLUETOOTH_OUTPUT -> getView()?.setDisabledTextBluetooth()
                PreAmpState.DISABLED_HOME_THEATRE_BYPASS -> getView()?.setDisabledTextHomeTheatre()
                else -> {}
            }

            handleCbusOrPreAmpModeChanged()
        }
    }

    /**
     * Recomputes the cap for the new step count, e.g. 50 steps give a cap of 10.
     */
    private fun volumeStepsDisposable(): Disposable {
        return StreamMagicHome.volumeController.volumeStepsObservable().subscribe { integerValue: Int ->
            volumeSteps = integerValue
            maxJumpStep =
                (volumeSteps * MAX_JUMP_PERCENT) / 100
            getView()!!.setVolumeSteps(integerValue)
        }
    }

    /**
     * sample passes at most the latest event per 300 ms, and emitLast delivers the final pending
     * value when the stream completes; only user-originated events reach the controller.
     */
    private fun volumeSliderDisposable(): Disposable {
        return getView()!!.onVolumeSliderEvent()
            .sample(300, TimeUnit.MILLISECONDS, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event: SliderEvent ->
                if (event.fromUser) {
                    // Downward moves are sent unchanged.
                    var midStep = event.value

                    // limit how far the volume may jump upwards in one step
                    if (event.value > lastVolume) {
                        // Example: lastVolume 10, cap 20, drag to 50; the difference 40 exceeds
                        // 20, so the bar snaps back to 30 and 30 is sent.
                        if (event.value - lastVolume > maxJumpStep) {
                            midStep = lastVolume + maxJumpStep
                            getView()?.updateVolumeBar(midStep)
                        }
                    }
                    StreamMagicHome.volumeController.setVolumeStep(midStep)
                }
            }
    }

    /**
     * Device volume always updates lastVolume and the indicator.
     */
    private fun unitVolumeDisposable(): Disposable {
        return StreamMagicHome.volumeController.volumeStepObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { volume ->
                lastVolume = volume
                // Skipped while dragging so the bar does not jump under the user's finger.
                if (!userTouching) {
                    getView()?.updateVolumeBar(volume)
                }
                getView()!!.updateVolumeIndicator(volume)
            }
    }

    private fun unitMuteDisposable(): Disposable {
        return StreamMagicHome.volumeController.muteObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { active ->
                getView()!!.updateMute(active)
            }
    }

    private fun volumeSliderTouchesDisposable(): Disposable? {
        return getView()?.onVolumeSliderTouch()?.subscribe { touching ->
            userTouching = touching
        }
    }

    /**
     * Shows the press animation on ACTION_DOWN, and every motion event is passed on so that
     * VolumeControlUtils can map it to a press or a release.
     */
    private fun volumeUpTouchedDisposable(): Disposable? {
        return getView()?.onVolumeUpTouched()?.subscribe {

            if (it.action == ACTION_DOWN) {
                getView()?.showVolumeUpPressAnimation()
            }

            VolumeControlUtils.sendVolumeUpKeyEvent(it)
        }
    }

    private fun volumeDownTouchedDisposable(): Disposable? {
        return getView()?.onVolumeDownTouched()?.subscribe {
            if (it.action == ACTION_DOWN) {
                getView()?.showVolumeDownPressAnimation()
            }

            VolumeControlUtils.sendVolumeDownKeyEvent(it)
        }
    }

    /**
     * Does nothing until both modes have a value. Preamp mode wins, then any cbus mode other than
     * OFF; otherwise volume is shown as disabled, with text only for the two disabled preamp
     * states.
     */
    private fun handleCbusOrPreAmpModeChanged() {
        val cbusValue = StreamMagicHome.volumeController.cbusModeObservable().value
        val preAmpMode = StreamMagicHome.volumeController.preAmpModeObservable().value

        if (cbusValue != null && preAmpMode != null) {
            if (preAmpMode) {
                getView()?.showPreAmpVolume()
            } else if (cbusValue != Cbus.OFF) {
                getView()?.showCbusVolume(cbusValue)
            } else {
                val preAmpState = StreamMagicHome.volumeController.preAmpStateObservable().value
                when (preAmpState) {
                    PreAmpState.DISABLED_BLUETOOTH_OUTPUT, PreAmpState.DISABLED_HOME_THEATRE_BYPASS -> {
                        getView()?.showDisabledVolumeText()
                    }
                    else -> {
                        getView()?.showDisabledVolume()
                    }
                }
            }
        }
    }

}
