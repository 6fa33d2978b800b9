/*
 * Saves the current playback as a preset on the associated unit's ZONE1, showing a loading state
 * and then success or an error.
 */
package com.miretro.streammagic.home.nowplaying.presets

import com.miretro.streammagic.home.presets.AddToPresetsPresenter
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NowPlayingAddToPresetsPresenter : AddToPresetsPresenter() {
    /**
     * Returning null supplies no name to the confirm dialog.
     */
    override fun getNameForConfirmDialog(): String? = null

    override fun savePreset(preset: Preset) {
        // If no unit or control point is available, the safe-call chain yields null, nothing is
        // requested and no loading indicator appears.
        val presetsDisposable =  StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.savePreset("ZONE1", preset.id)?.subscribeOn(
            Schedulers.io())?.observeOn(
                AndroidSchedulers.mainThread())?.doOnSubscribe { view.showLoading(true) }?.subscribe(
                {
                    view.showLoading(false)
                    view.showSuccess(preset.id.toString())
                },
                {
                    view.showLoading(false)
                    view.showError()
                    Log.logThrowable(it)
                })

        // Registering the disposable lets the base presenter cancel the request when it tears
        // down.
        addToUnsubscribe(presetsDisposable)
    }
}
