/*
 * Saves the current play queue into a chosen preset slot on the associated unit, using the queue
 * name given at construction. The shared add-to-presets flow supplies the chosen preset and calls
 * savePreset; this class sends the request off the main thread and reports the outcome to the
 * view.
 */
package com.miretro.streammagic.home.nowplaying.queue

import com.miretro.streammagic.home.presets.AddToPresetsPresenter
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QueueSaveAddToPresetsPresenter(private val presetName: String) : AddToPresetsPresenter() {

    override fun getNameForConfirmDialog(): String = presetName

    override fun savePreset(preset: Preset) {
        Log.d(TAG, "savePreset ${preset.id}")
        // If there is no associated unit, control point or api, the safe-call chain ends as null,
        // so no request is sent and the view never shows loading.
        val saveDisposable = StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.queueSavePreset(preset.id, presetName)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { view.showLoading(true) }
            ?.subscribe({
                            view.showLoading(false)
                            // Success is reported with the slot id as text, for example slot 3
                            // gives "3".
                            view.showSuccess(preset.id.toString())
                        }, {
                            view.showLoading(false)
                            view.showError()
                            Log.logThrowable(TAG, "queueSavePreset", it)
                        })
        addToUnsubscribe(saveDisposable)
    }

    companion object {
        const val TAG = "QueueSaveAddToPresetsPresenter"
    }
}
