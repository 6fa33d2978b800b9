/*
 * Feeds the audio settings sub-menu from reactive sources. On register it subscribes to the zone
 * audio spec, boundary EQ, tilt EQ, user EQ, balance and the EQ preset list, each observed on the
 * main thread and passed to addToUnsubscribe. The zone spec handler rebuilds the menu items and
 * sets sliderSteps, which the boundary EQ handler uses to turn a slider step into a distance. User
 * EQ and preset emissions both run updateEqSetting, which matches the current band gains against
 * the presets.
 */
package com.miretro.streammagic.home.audiosettings

import android.annotation.SuppressLint
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.data.config.local.LocalConfig
import com.miretro.streammagic.home.audiosettings.eq.model.EqPreset
import com.miretro.streammagic.home.audiosettings.eq.presets.EqPresetsRepository
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers

class AudioSettingsPresenter : BasePresenter<AudioSettingsPresenter.View>() {
    companion object {
        const val TAG = "AudioSettingsPresenter"
    }

    interface View : BasePresenterView {
        fun updateBalanceSubtitle(balance: Int, isDisabled: Boolean)
        fun showEqSettingOnOff(on: Boolean)
        fun addEqItem()
        fun addBalanceItem()
        fun addSpeakerPlacementItem()
        fun addRoomCompensationItem()
        fun addInfoTextItem()
        fun showSpeakerPlacementOff()
        fun showMaxDistanceText(distance: Float)
        fun showDistanceText(distance: Float)
        fun showEqSettingPreset(preset: EqPreset)
        fun showRoomCompensationEnabled(enabled: Boolean)
        fun clear()
    }

    // Number of slider steps mapped onto the distance settings
    private var sliderSteps = 10

    /**
     * Calling these in order does not fix the order of emissions, so sliderSteps stays at its
     * default of 10 until a zone spec arrives.
     */
    override fun register(view: View) {
        super.register(view)

        // Monitor values for displaying audio settings sub-menu
        monitorZoneAudioSpec()
        monitorBoundaryEq()
        monitorTiltEq()
        monitorUserEq()
        monitorBalance()

        // Update user eq on top menu when preset setting changes
        monitorEqPresets()
    }

    @SuppressLint("LogNotTimber")
    private fun monitorBalance() {
        addToUnsubscribe(
            StreamMagicHome.audioController.balance()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Log.d(TAG, "balance = $it")
                view?.apply {
                    // A null isBalanceActive value counts as active, so the subtitle is marked
                    // disabled only when the value is explicitly false.
                    updateBalanceSubtitle(it, StreamMagicHome.audioController.isBalanceActive().value == false)
                }
            }
        )
    }

    private fun monitorZoneAudioSpec() {
        addToUnsubscribe(
            StreamMagicHome.webSocketObservables()?.zoneAudioSpec()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                // The step count is the boundary EQ range, with maximum defaulting to 10 and
                // minimum to 0. For example, minimum 0 and maximum 20 gives 20 steps.
                sliderSteps = (it.data?.boundaryEq?.maximum ?: 10) - (it.data?.boundaryEq?.minimum ?: 0)
                view?.apply {
                    // Clearing first makes each spec emission rebuild the list instead of
                    // appending duplicates.
                    clear()
                    // Only an explicit false adds the item, so a missing userEq or a null flag
                    // leaves it out. The boundary and tilt checks below follow the same rule.
                    if (it.data?.userEq?.isReadonly == false) {
                        addEqItem()
                    }

                    if (StreamMagicHome.audioController.isBalanceSupported().value == true) {
                        addBalanceItem()
                    }

                    if (it.data?.boundaryEq?.isReadonly == false) {
                        addSpeakerPlacementItem()
                    }

                    if (it.data?.tiltEq?.isReadonly == false) {
                        addRoomCompensationItem()
                    }

                    addInfoTextItem()
                }
            }
        )
    }

    private fun monitorBoundaryEq() {
        addToUnsubscribe(
            StreamMagicHome.audioController.boundaryEqObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val distance = it.distanceSide

                if (!it.enabled) {
                    view.showSpeakerPlacementOff()
                } else {
                    // A step equal to sliderSteps is the top of the range and gets the
                    // maximum-distance text.
                    if (distance == sliderSteps) {
                        view.showMaxDistanceText(sliderToDistance(distance.toFloat()))
                    } else {
                        view?.showDistanceText(sliderToDistance(distance.toFloat()))
                    }
                }
            }
        )
    }

    private fun monitorTiltEq() {
        addToUnsubscribe(
                StreamMagicHome.audioController.tiltEqObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view.showRoomCompensationEnabled(it.enabled)
                }
        )
    }

    /**
     * @param slider: Between 0 and sliderSteps
     * @return Between minDistance_cm and MaxDistance_cm
     */
    private fun sliderToDistance(slider: Float): Float {
        val config = LocalConfig.get()
        // This is a linear map, and slider is a Float so the division is not truncated. With
        // minDistance_cm 20, maxDistance_cm 120 and 10 steps, slider 5 gives 20 + 0.5 × 100 = 70.
        return config.minDistance_cm + slider / sliderSteps * (config.maxDistance_cm - config.minDistance_cm)
    }

    private fun monitorUserEq() {
        addToUnsubscribe(
            StreamMagicHome.audioController.userEqObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Log.d(TAG, "RX userEq = $it")
                updateEqSetting()
            }
        )
    }

    @SuppressLint("LogNotTimber")
    private fun updateEqSetting() {
        // This reads the latest cached user EQ rather than an emitted value, so the EQ and preset
        // subscriptions act on the same state. Nothing happens until a value exists.
        StreamMagicHome.audioController.userEqObservable().value?.let { eqSetting ->
            val eqBandGains = eqSetting.bands?.map { it.gain }
            var presetMatch = false
            EqPresetsRepository.presets().value?.forEach {
                val presetBands = it.bands?.map { it.gain }
                // Lists compare element by element, so a preset matches only when every gain is
                // equal and in the same order. Two null band lists also count as equal.
                if (eqBandGains == presetBands) {
                    presetMatch = true
                    view?.showEqSettingPreset(it)
                }
            }

            // The on/off state is shown only when no preset matched or the EQ is off, so an
            // enabled EQ that matches a preset keeps its preset label.
            if (!presetMatch || !eqSetting.enabled) {
                view?.showEqSettingOnOff(eqSetting.enabled)
            }
        }
    }

    @SuppressLint("LogNotTimber")
    private fun monitorEqPresets() {
        addToUnsubscribe(
            EqPresetsRepository.presets()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Log.d(TAG, "RX presets = $it")
                updateEqSetting()
            }
        )
    }
}
