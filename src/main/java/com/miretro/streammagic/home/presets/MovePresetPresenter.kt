/*
 * Moves the preset it was built with into the slot the user picks, through the associated unit's
 * HTTP API. Picking the preset's own slot reports success without any request. Otherwise the
 * request runs on the IO scheduler, results come back on the main thread with the loading
 * indicator toggled around them, and the subscription is registered through addToUnsubscribe.
 */
package com.miretro.streammagic.home.presets

import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MovePresetPresenter(private val sourcePreset: Preset) : AddToPresetsPresenter() {

    interface View : BasePresenterView {
        fun notifyPresetsChanged()
    }

    /**
     * The confirm dialog names the preset being moved, not the one already in the chosen slot.
     */
    override fun getNameForConfirmDialog(): String? {
        return sourcePreset.name
    }

    override fun savePreset(preset: Preset) {
        // Matching ids mean the preset is already in that slot, e.g. source id 3 and chosen slot
        // 3, so success is shown at once.
        if (sourcePreset.id == preset.id) {
            view.showSuccess(preset.id.toString())
        } else {
            movePreset(sourcePreset, preset)
        }
    }

    private fun movePreset(source: Preset, target: Preset) {
        val unit = StreamMagicHome.associatedUnit.getUnit()
        // If no unit is associated, or the unit has no control point or api, the ?. chain yields
        // null: no request, no loading or result is shown, and null reaches addToUnsubscribe.
        val disposable: Disposable? = unit?.httpControlPoint?.api?.movePreset(source.id, target.id)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { view.showLoading(true) }
            ?.subscribe({
                view.showLoading(false)
                // Success is reported with the target slot's id as a string.
                view.showSuccess(target.id.toString())
                (view as View).notifyPresetsChanged()
            }, { error ->
                view.showLoading(false)
                view.showError()
                Log.logThrowable(error)
            })
        addToUnsubscribe(disposable)
    }

    companion object {
        const val TAG = "MovePresetPresenter"
    }
}
