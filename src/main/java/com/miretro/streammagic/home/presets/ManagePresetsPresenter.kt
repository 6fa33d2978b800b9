/*
 * Drives the manage-presets screen for one unit: on register it loads the unit's presets and turns
 * each preset the view reports as selected into a delete request. Network calls run on the io
 * scheduler and their results are handled on the main thread, where the view toggles a spinner and
 * shows an empty state, an error or the preset list. A successful delete triggers a fresh load,
 * and every subscription is passed to addToUnsubscribe.
 */
package com.miretro.streammagic.home.presets

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ManagePresetsPresenter(val unit : SMoIPUnit): BasePresenter<ManagePresetsPresenter.View>() {

    interface View : BasePresenterView {

        fun showLoading(loading: Boolean)

        fun showSuccess(presetNumber : String)

        fun showDeleteError()

        fun showReadError()

        fun showEmpty(isEmpty: Boolean)

        fun clearPresets()

        fun addPresets(presetList: Array<Preset>)

        /**
         * Every preset emitted here is deleted straight away; this presenter asks for no
         * confirmation.
         */
        fun onPresetSlotSelected(): Observable<Preset>

    }

    override fun register(view: View) {

        super.register(view)

        // An error ends this stream: it is logged, and no later selection triggers a delete.
        addToUnsubscribe (
            view.onPresetSlotSelected()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ preset ->

                    deletePreset(preset)

                }, { error ->
                    Log.logThrowable(error)
                })
        )

        addToUnsubscribe(getUnitPresets(unit))

    }

    /**
     * Shows the spinner before the request; on success it hides the spinner and reloads; on
     * failure it hides the spinner and shows the error.
     */
    private fun deletePreset(preset : Preset) {

        view.showLoading(true)

        addToUnsubscribe (
            unit.httpControlPoint.api.deletePreset(preset.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    view.showLoading(false)
                    // A preset with a null name gets no success message, but the list is still
                    // reloaded below.
                    preset.name?.let {
                        view.showSuccess(it)
                    }
                    // refresh the list with updated presets
                    addToUnsubscribe(getUnitPresets(unit))
                }, { error ->
                    view.showLoading(false)
                    view.showDeleteError()
                    Log.logThrowable(error)
                })
        )

    }

    /**
     * Returns the subscription so the caller can register it; the spinner is shown synchronously,
     * before the request starts.
     */
    private fun getUnitPresets(unit : SMoIPUnit) : Disposable {

        view.showLoading(true)

        return unit.httpControlPoint.api.getPresets()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showLoading(false)
                // A missing data object or preset list is handled like an empty list; only the
                // order of clearPresets and showEmpty differs.
                val presets = it.data?.presets
                if (presets != null) {
                    if (presets.isEmpty()) {
                        view.showEmpty(true)
                        view.clearPresets()
                    } else {
                        view.showEmpty(false)
                        // Only a non-empty list reaches addPresets, as a new array built from the
                        // response list.
                        view.addPresets(presets.toTypedArray())
                    }
                } else {
                    view.clearPresets()
                    view.showEmpty(true)
                }
            },{ error ->
                view.showLoading(false)
                view.clearPresets()
                view.showReadError()
                Log.logThrowable(error)
            })

    }

}
