package com.miretro.streammagic.home.audiosettings.speakerplacement

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.data.config.local.LocalConfig
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class SpeakerPlacementPresenter : BasePresenter<SpeakerPlacementPresenter.View>() {

    companion object {
        const val TAG = "SpeakerPlacementPresenter"

        /// This value determines how long after a user has adjusted the slider we
        /// ignore slider updates from the unit.
        private const val USER_ADJUST_INTERVAL_MS = 200L

        /// When a user adjusts the slider there is a period of time to ignore updates from the unit.
        /// The slider change events sent to the unit are throttled by this interval.
        private const val THROTTLE_MS = 100L
    }

    interface View : BasePresenterView {
        fun onSliderChanges(): Observable<Float>
        fun setSliderRange(min: Int, max: Int)
        fun setSliderPosition(value: Float)
        fun onSwitchChanges(): Observable<Boolean>?
        fun setAnimationPosition(frame: Int)
        fun setSwitchChecked(checked: Boolean)
        fun setEnabled(enabled: Boolean)
        fun showDistanceText(distance: Float)
        fun showMaxDistanceText(distance: Float)
    }

    private var sliderSteps: Int = 10 // default, this can change when we get an update about the audio spec
    private var sliderAdjustTime: Long = 0

    override fun register(view: View) {
        super.register(view)

        monitorZoneAudioSpec()
        monitorSlider()
        monitorSwitch()
        monitorBoundaryEq()
    }

    private fun monitorZoneAudioSpec() {
        val disposable = StreamMagicHome.webSocketObservables()
            ?.zoneAudioSpec()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { response ->
                val min = response.data?.boundaryEq?.minimum ?: 0
                val max = response.data?.boundaryEq?.maximum ?: 10
                // Step count drives sliderToDistance; a range of 0..10 gives 10 steps. If max
                // equals min this is 0 and the distance division yields NaN or infinity.
                sliderSteps = max - min
                Log.d(TAG, "Slider RANGE $min -> $max steps=$sliderSteps")
                view.setSliderRange(min, max)
            }
        addToUnsubscribe(disposable)
    }

    private fun monitorBoundaryEq() {
        val disposable = StreamMagicHome.audioController.boundaryEqObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { boundaryEq ->
                Log.d(TAG, "RX boundaryEq enabled=${boundaryEq.enabled} ${boundaryEq.distanceSide} ")
                val sliderValue = boundaryEq.distanceSide.toFloat()

                // Ignore the update if the user has adjusted the slider recently
                if (!ignoreUnitChanges()) {
                    view?.setSliderPosition(sliderValue)
                    updateAnimation(sliderValue)
                }

                view?.setEnabled(boundaryEq.enabled)
                view?.setSwitchChecked(boundaryEq.enabled)
                updateText(sliderValue)
            }

        addToUnsubscribe(disposable)
    }

    /**
     * True for 200 ms after the last user drag, so unit echoes of older values do not snap the
     * slider back.
     */
    private fun ignoreUnitChanges() : Boolean = System.currentTimeMillis() - sliderAdjustTime < USER_ADJUST_INTERVAL_MS

    private fun monitorSlider() {
        // Slider changes should be reflected in the UI immediately
        var disposable = view.onSliderChanges()
            .subscribe { sliderValue ->
                // Keep track of when the user has interacted with the slider to allow ignoring of
                // hardware event updates for a period of time after a user has changed the slider
                sliderAdjustTime = System.currentTimeMillis()
                updateAnimation(sliderValue)
                updateText(sliderValue)
            }
        addToUnsubscribe(disposable)

        // Slider changes are sent to the hardware in a throttled manner, separately from the
        // immediate UI updates above.
        disposable = view.onSliderChanges()
            .sample(THROTTLE_MS, TimeUnit.MILLISECONDS) // This needs to be less than ignoreUnitChanges
            .subscribe { sliderValue ->
                StreamMagicHome.audioController.setBoundaryEq(sliderValue.toInt())
            }
        addToUnsubscribe(disposable)
    }

    private fun monitorSwitch() {
        val disposable = view.onSwitchChanges()
            ?.skip(1) // Ignore the initial value that comes with default
            ?.subscribe { enabled ->
                Log.d(TAG, "onSwitchChanges $enabled")
                StreamMagicHome.audioController.enableBoundaryEq(enabled)
                view?.setEnabled(enabled)
            }
        addToUnsubscribe(disposable)
    }

    private fun updateAnimation(sliderValue: Float) {
        // Animation frames are offset by one, so slider 0 shows frame 1 and slider 10 shows frame
        // 11.
        val frame = 1 + sliderValue.toInt()
        view?.setAnimationPosition(frame)
    }

    private fun updateText(sliderValue: Float) {
        // TODO: sort out this sliderSteps value not being the same as Maximum because we are adding one on in above
        view?.let {
            // Compares against the step count, not the range maximum, so the "more than" text
            // appears only when the minimum is 0.
            if (sliderValue == sliderSteps.toFloat()) {
                it.showMaxDistanceText(sliderToDistance(sliderValue))
            } else {
                it.showDistanceText(sliderToDistance(sliderValue))
            }
        }
    }

    private fun sliderToDistance(slider: Float) = with(LocalConfig.get()) {
        // Linear map from slider to centimetres, e.g. min 20, max 120, 10 steps, slider 5: 20 +
        // 0.5*100 = 70.
        minDistance_cm + (slider/sliderSteps)*(maxDistance_cm - minDistance_cm)
    }

}
