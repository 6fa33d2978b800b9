/*
 * Saves a radio station into a chosen preset slot on the associated unit through its HTTP API. The
 * request runs on an IO thread, and loading, success and error are shown on the main thread.
 */
package com.miretro.streammagic.home.radio.presets

import com.miretro.streammagic.home.presets.AddToPresetsPresenter
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RadioAddToPresetsPresenter(private val stationId: String?) : AddToPresetsPresenter() {

    /**
     * Returns null, so no name is supplied for the confirm dialog.
     */
    override fun getNameForConfirmDialog(): String? = null

    override fun savePreset(preset: Preset) {
        // With a null station id, unit, HTTP control point or api, no request is made and
        // disposable stays null.
        val disposable = stationId?.let {
            StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.addRadioPreset(
                "ZONE1",
                preset.id, it
            )
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe { view.showLoading(true) }
                ?.subscribe({
                    view.showLoading(false)
                    // The success message carries the preset id as text.
                    view.showSuccess(preset.id.toString())
                }, {
                    view.showLoading(false)
                    view.showError()
                    Log.logThrowable(it)
                })
        }
        // The subscription, or null when nothing was started, is handed to addToUnsubscribe.
        addToUnsubscribe(disposable)
    }
}
