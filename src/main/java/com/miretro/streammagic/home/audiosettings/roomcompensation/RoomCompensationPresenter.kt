/*
 * Keeps the room compensation screen in step with the unit's Tilt EQ setting. register starts four
 * subscriptions. The zone audio spec sets the slider range, and the unit's Tilt EQ stream sets the
 * slider position, the switch state and the enabled look. The view's slider and switch streams
 * become audioController commands. sliderPosition keeps the last intensity from the unit, so a
 * later range update places the thumb there.
 */
package com.miretro.streammagic.home.audiosettings.roomcompensation

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class RoomCompensationPresenter : BasePresenter<RoomCompensationPresenter.View>() {

    interface View : BasePresenterView {
        fun setSliderRangeAndPos(min: Int, max: Int, position: Float)
        fun setSliderPosition(value: Float)
        fun onSliderChanges() : Observable<Float>
        fun onSwitchChanges() : Observable<Boolean>?
        fun setSwitchChecked(checked : Boolean)
        fun setEnabled(enabled: Boolean)
    }

    companion object {
        const val TAG = "RoomCompensationPresenter"
        /**
         * Slider values are sampled at this period, so dragging sends at most one setTiltEq every
         * 100 ms.
         */
        private const val THROTTLE_MS = 100L
        /**
         * Incoming Tilt EQ from the unit is not applied to the slider within
         * USER_ADJUST_INTERVAL_MS milliseconds of sliderAdjustTime.
         */
        private const val USER_ADJUST_INTERVAL_MS = 200L
    }

    private var sliderPosition : Float = 0f
    private var sliderAdjustTime : Long = 0
    private var sliderSteps : Int = 10

    override fun register(view: View) {
        super.register(view)
        monitorZoneAudioSpec()
        monitorSlider()
        monitorSwitch()
        monitorTiltEq()
    }

    private fun monitorZoneAudioSpec() {
        val zoneSpecMsgSub = StreamMagicHome.webSocketObservables()?.zoneAudioSpec()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { zoneAudioSpecMsg ->
                val sliderMin: Int = zoneAudioSpecMsg.data?.tiltEq?.minimum ?: 0
                // Without limits in the spec the range falls back to 0..10; e.g. minimum -5 with
                // no maximum gives -5..10.
                val sliderMax: Int = zoneAudioSpecMsg.data?.tiltEq?.maximum ?: 10
                sliderSteps = sliderMax - sliderMin
                Log.d(TAG, "Slider RANGE $sliderMin -> $sliderMax steps=$sliderSteps")
                view.setSliderRangeAndPos(sliderMin, sliderMax, sliderPosition)
            }

        addToUnsubscribe(zoneSpecMsgSub)
    }

    private fun monitorTiltEq() {
        val sub = StreamMagicHome.audioController.tiltEqObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Log.d(TAG, "RX tiltEq enabled=${it.enabled} ${it.intensity} ")
                // Stored even when not shown, so the next range update uses the latest unit value.
                sliderPosition =it.intensity.toFloat()
                if (!ignoreUnitChanges()) {
                    view?.setSliderPosition(sliderPosition)
                }
                view?.setEnabled(it.enabled)
                view?.setSwitchChecked(it.enabled)
            }
        addToUnsubscribe(sub)
    }

    /**
     * True only while less than 200 ms has passed since sliderAdjustTime; e.g. unit values are
     * held off 150 ms later and applied 250 ms later.
     */
    private fun ignoreUnitChanges() : Boolean {
        val now = System.currentTimeMillis()
        return (now - sliderAdjustTime) <  USER_ADJUST_INTERVAL_MS
    }

    private fun monitorSlider() {
        val sliderSub = view.onSliderChanges().sample(THROTTLE_MS, TimeUnit.MILLISECONDS)?.subscribe {
            StreamMagicHome.audioController.setTiltEq(it.toInt())
        }
        addToUnsubscribe(sliderSub)
    }

    private fun monitorSwitch() {
        // skip(1) drops the value emitted on subscribe, so opening the screen does not resend the
        // current switch state to the unit.
        val switchSub = view.onSwitchChanges()?.skip(1)?.subscribe { enable ->
            StreamMagicHome.audioController.enableTiltEq(enable)
            view?.setEnabled(enable)
        }
        addToUnsubscribe(switchSub)
    }

}
