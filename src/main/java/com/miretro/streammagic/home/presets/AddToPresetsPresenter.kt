/*
 * Drives the add-to-presets sheet. On register it subscribes to slot selections, fetches the
 * associated unit's presets over HTTP and subscribes to overwrite answers, handing each
 * subscription to addToUnsubscribe. A chosen slot that already has a name opens the overwrite
 * dialog; an empty slot is saved at once. targetPreset carries the chosen slot from selection to
 * confirmation. Subclasses decide how to save and what name the dialog shows.
 */
package com.miretro.streammagic.home.presets

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class AddToPresetsPresenter : BasePresenter<AddToPresetsPresenter.View>() {

    interface View : BasePresenterView {
        fun onPresetSlotSelected(): Observable<Preset>
        fun addPresets(presetList: Array<Preset>)
        fun showLoading(loading: Boolean)
        fun showSuccess(presetNumber: String)
        fun showError()
        fun showOverwriteDialog(name: String?, target: Preset?)
        fun onOverwriteConfirm(): Observable<Boolean>
        fun getPresenter(): AddToPresetsPresenter
    }

    /**
     * Written by each slot selection and read when an overwrite is confirmed, so a confirmation
     * always saves into the most recently chosen slot.
     */
    private lateinit var targetPreset: Preset

    override fun register(view: View) {
        super.register(view)
        monitorPresetSelected()
        // With no associated unit, the let yields null and no fetch starts.
        addToUnsubscribe(StreamMagicHome.associatedUnit.getUnit()?.let { getUnitPresets(it) })
        monitorOverwriteConfirm()
    }

    abstract fun getNameForConfirmDialog(): String?

    private fun getUnitPresets(unit: SMoIPUnit): Disposable {
        // The request runs on the IO scheduler and results arrive on the main thread, so every
        // view call below runs on the UI thread.
        return unit.httpControlPoint.api
                .getPresets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoading(true) }
                .subscribe({ response ->
                    response.data?.presets?.let { presets: List<Preset> ->
                        val maxPresets = response.data?.maxPresets ?: 0
                        // Fill every slot up to maxPresets, using an empty preset where the unit has none
                        val presetsArray = Array(maxPresets) { i: Int ->
                            presets.find { it.id == i + 1 } ?: Preset(i + 1, null, "", null, null, false)
                        }
                        // For example, with maxPresets 3 and unit presets with ids 1 and 3, the
                        // list shows preset 1, a blank slot 2 and preset 3. Ids above maxPresets
                        // are left out, and a missing maxPresets gives an empty list.
                        view.addPresets(presetsArray)
                    }
                    // Runs even when the response has no data or presets; in that case the spinner
                    // stops and the list is left unchanged.
                    view.showLoading(false)
                }, { throwable ->
                    view.showError()
                    Log.logThrowable(throwable)
                })
    }

    private fun monitorOverwriteConfirm() {
        // Only a true answer saves; Cancel emits false and changes nothing.
        addToUnsubscribe(view.onOverwriteConfirm()
                .subscribe({
                    // positive intent
                    if (it) savePreset(targetPreset)
                }, {
                    Log.logThrowable(it)
                }))
    }

    private fun monitorPresetSelected() {
        addToUnsubscribe(view.onPresetSlotSelected()
                .subscribe({ targetPresetSlot: Preset ->
                    targetPreset = targetPresetSlot
                    // A null or blank name counts as an empty slot, so no overwrite confirmation
                    // is asked for.
                    if (!targetPreset.name.isNullOrBlank()) {
                        view.showOverwriteDialog(getNameForConfirmDialog(), targetPreset)
                    } else {
                        savePreset(targetPreset)
                    }

                }, { throwable: Throwable -> Log.logThrowable(throwable) }))
    }

    abstract fun savePreset(preset: Preset)
}
