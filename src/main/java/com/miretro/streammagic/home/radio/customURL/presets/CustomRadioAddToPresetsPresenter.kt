/*
 * Saves a custom radio station as a preset on the unit the app is associated with, using the name
 * and URL given by the fragment. The request runs on the IO scheduler, updates the view on the
 * main thread, and is registered through addToUnsubscribe.
 */
package com.miretro.streammagic.home.radio.customURL.presets

import com.miretro.streammagic.home.presets.AddToPresetsPresenter
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomRadioAddToPresetsPresenter(private val name: String?, private val url: String?) : AddToPresetsPresenter() {

    /**
     * The station name shown when confirming the preset; it may be null.
     */
    override fun getNameForConfirmDialog(): String? = name

    override fun savePreset(preset: Preset) {
        // If no unit, control point or API is available, the chain is null, so nothing is
        // requested and the view is never updated.
        addToUnsubscribe(
            StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.addCustomRadioPreset("ZONE1", preset.id, name, url)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe { view.showLoading(true) }
                ?.subscribe({
                    view.showLoading(false)
                    view.showSuccess(preset.id.toString())
                }, {
                    view.showLoading(false)
                    view.showError()
                    Log.logThrowable(it)
                })
        )
    }
}
