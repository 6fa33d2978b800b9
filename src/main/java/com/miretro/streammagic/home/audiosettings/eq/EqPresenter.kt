package com.miretro.streammagic.home.audiosettings.eq

import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.home.audiosettings.eq.model.EqPreset
import com.miretro.streammagic.home.audiosettings.eq.presets.EqPresetsRepository
import com.miretro.streammagic.smoip.model.EqBand
import com.miretro.streammagic.smoip.model.UserEq
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class EqPresenter : BasePresenter<EqPresenter.View>() {

    companion object{
        const val TAG = "EqPresenter"
        private const val USER_ADJUST_INTERVAL_MS = 200L // Used to ignore EQ changes from unit during sliding (from latencies)
        private const val THROTTLE_MS = 100L             // The amount of time between slider value changes sent to the unit
                                                         // to prevent blasting the unit with commands continuously.
    }

    private var isEditMode: Boolean = false       // True when deleting user custom preset
    private var sliderAdjustTime: Long = 0L

    interface View : BasePresenterView {
        fun setUserEq(userEq: UserEq)
        fun setSwitchChecked(checked: Boolean)
        fun setSaveButtonEnabled(enabled: Boolean)
        fun enableSliders(enable: Boolean)
        fun onSliderChanges(): Observable<EqBand>
        fun onSwitchChanges(): Observable<Boolean>?
        fun onSaveClicks(): Observable<Unit>?
        fun showSaveDialog()
        fun updatePresets(presets: List<EqPreset>)
        fun showDeleteIcon(show: Boolean)
        fun onDeleteClicks(): Observable<Unit>
        fun enableChips(enable: Boolean)
        fun onTickClicks(): Observable<Unit>
        fun showTickIcon(show: Boolean)
        fun onDeletePresetClicks(): Observable<EqPreset>
        fun updateCheckedChip(userEq: UserEq)
        fun showUserEqSwitch(show: Boolean)
        fun updateChipsForEditMode(isEditMode: Boolean)
        fun onLearnMoreClicks(): Observable<Unit>?
        fun showErrorLimitExceeded()
        fun showLearnMore()
    }

    override fun register(view: View) {
        super.register(view)
        monitorSwitch()
        monitorUserEqSliders()
        monitorUserEq()
        monitorIsUserEqSwitchable()
        monitorSaveClicks()
        monitorPresets()
        monitorDeleteClicks()
        monitorTickClicks()
        monitorDeletePresetClicks()
        monitorLearnMoreClicks()
        // This applies whatever state is already cached, so the screen is filled before any stream
        // emits.
        updateUI()
    }

    // Provides learn more hyperlink clicks
    private fun monitorLearnMoreClicks() {
        addToUnsubscribe(view.onLearnMoreClicks()?.subscribe {
            AnalyticsHelper.logEvent(AnalyticsEventType.EQ_INFO)
            view?.showLearnMore()
        })
    }

    // Provides clicks on save button from the UI
    private fun monitorSaveClicks() {
        addToUnsubscribe(view.onSaveClicks()?.subscribe
        {
            // When the repository reports the preset limit is reached, an error is shown instead
            // of the save dialog.
            if(EqPresetsRepository.isAllowedToSave())
            {
                view?.showSaveDialog()
            }
            else
            {
                view?.showErrorLimitExceeded()
            }
        })
    }

    // Provides slider value changes from the UI
    private fun monitorUserEqSliders(){
        // sample() forwards at most one band every 100 ms, namely the latest value in that window.
        // Intermediate drag positions are dropped rather than queued.
        addToUnsubscribe(view.onSliderChanges().sample(THROTTLE_MS, TimeUnit.MILLISECONDS)?.subscribe {
            Log.d(TAG, "onSliderChanges " + it)
            // This records when the last value was sent, which starts the 200 ms window checked by
            // isIgnoreUnitChanges().
            sliderAdjustTime = System.currentTimeMillis()
            val eqList = arrayListOf(it)
            StreamMagicHome.audioController.setUserEq(eqList)
        })
    }

    // Monitors switchability of User EQ
    private fun monitorIsUserEqSwitchable(){
        addToUnsubscribe(StreamMagicHome
                .audioController
                .isUserEqSwitchable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Log.d(TAG, "isUserEqSwitchable " + it)
                    updateUI()
                })
    }

    // Provides changes to unit user EQ
    // Subscribe to server user EQ changes
    private fun monitorUserEq(){
        addToUnsubscribe(StreamMagicHome
                .audioController.userEqObservable()
                .subscribe {
                    Log.d(TAG, "RX userEq = " + it)
                    if(!isIgnoreUnitChanges()){
                        view?.setUserEq(it)
                    }
                    // updateUI() still runs while echoes are ignored, so the enabled state, chips
                    // and the save button keep following the unit.
                    updateUI()
                })
    }

    // Returns true if the provided UserEq is identical to one of the known presets in the repo
    private fun isKnownPreset(userEq: UserEq): Boolean{

        val presets: List<EqPreset>? = EqPresetsRepository.presets().value
        presets?.let{
            for(preset in presets){
                // Presets match on gains only, compared in order. Two null band lists also count
                // as equal.
                if(preset.bands?.map { it.gain } == userEq.bands?.map { it.gain }){
                    return true
                }
            }
        }
        return false
    }

    // Provides switch changes from the UI
    private fun monitorSwitch(){
        addToUnsubscribe(view.onSwitchChanges()
                ?.skip(1) // Skip initial switch state
                ?.subscribe {
                    Log.d(TAG, "onSwitchChanges " + it)
                    StreamMagicHome.audioController.enableUserEq(it)
                })
    }

    // Provide preset changes from the repository
    // Subscribe to user + default presets changes
    private fun monitorPresets(){
        addToUnsubscribe(EqPresetsRepository
                .presets()
                .subscribe {
                    Log.d(TAG, "monitorPresets " + it)
                    updateUI()
                })
    }

    // Returns true if the change in EQ from the unit was recent and caused by a local user change
    private fun isIgnoreUnitChanges() : Boolean{
        // Echoes from the unit within 200 ms of the last slider send are not pushed to the
        // sliders, so latency cannot snap a slider back mid-drag. For example, a send at t=1000
        // suppresses echoes until t=1199.
        return System.currentTimeMillis() - sliderAdjustTime < USER_ADJUST_INTERVAL_MS
    }

    // Simple case of monitoring clicks from UI to update edit state
    private fun monitorDeleteClicks(){
        addToUnsubscribe(view?.onDeleteClicks()?.subscribe {
            isEditMode = true
            updateUI()
        })
    }

    // Simple case of monitoring clicks from UI to update edit state
    private fun monitorTickClicks(){
        addToUnsubscribe(view?.onTickClicks()?.subscribe {
            isEditMode = false
            updateUI()
        })
    }

    // Monitor requests to delete presets
    private fun monitorDeletePresetClicks(){
        addToUnsubscribe(view?.onDeletePresetClicks()?.subscribe {
            // After removal, the repository's presets stream emits and monitorPresets() refreshes
            // the UI.
            EqPresetsRepository.removeCustomPreset(it)
        })
    }

    // Update the entire UI state
    private fun updateUI() {
        EqPresetsRepository.presets().value?.let { view?.updatePresets(it) }
        // Nothing here changes until the user EQ observable holds a value. Before that, only
        // presets, the switch visibility and the edit-mode chips are updated.
        StreamMagicHome.audioController.userEqObservable().value?.let{
            // Edit mode is left whenever the unit's user EQ is disabled, so the tick icon and
            // slider lock never outlive the switch.
            if(!it.enabled) {
                isEditMode = false
            }
            val customPresetCount: Int = EqPresetsRepository.customPresetsSize()
            view?.showDeleteIcon(!isEditMode && (customPresetCount > 0) && it.enabled)
            view?.showTickIcon(isEditMode && it.enabled)
            view?.enableSliders(!isEditMode && it.enabled)
            view?.enableChips(it.enabled)
            view?.setSwitchChecked(it.enabled)
            // Saving is offered only when the current gains differ from every known preset, edit
            // mode is off and the user EQ is enabled.
            view?.setSaveButtonEnabled(!isKnownPreset(it) && !isEditMode && it.enabled)
            // The checked chip is left alone in edit mode so that deletion selection is not
            // overwritten by unit updates.
            if(!isEditMode) {
                view?.updateCheckedChip(it)
            }
        }
        StreamMagicHome.audioController.isUserEqSwitchable().value?.let {
            view?.showUserEqSwitch(it)
        }
        view?.updateChipsForEditMode(isEditMode)
    }
}
