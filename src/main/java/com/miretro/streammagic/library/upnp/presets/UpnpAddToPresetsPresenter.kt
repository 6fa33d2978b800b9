/*
 * Saves a UPnP library item into a preset slot on the associated unit by sending the item's DIDL,
 * server UDN and title to the unit's queue-add-preset API. The request runs on the IO scheduler
 * and reports back on the main thread. The view shows loading from subscription until either
 * success or error. The subscription is passed to addToUnsubscribe.
 */
package com.miretro.streammagic.library.upnp.presets

import com.miretro.streammagic.home.presets.AddToPresetsPresenter
import com.miretro.streammagic.library.upnp.model.UpnpItem
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UpnpAddToPresetsPresenter(private val upnpItem: UpnpItem?) : AddToPresetsPresenter() {

    override fun getNameForConfirmDialog(): String? = upnpItem?.title

    override fun savePreset(preset: Preset) {
        // If there is no associated unit, control point or api, the safe-call chain yields null.
        // No request is sent and the view shows neither loading nor a result.
        addToUnsubscribe(StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.queueAddPreset(
            type = QueueAddRequest.Type.DIDL.value,
            didl = upnpItem?.didlxml,
            serverUDN = upnpItem?.serverUDN,
            preset = preset.id,
            presetName = upnpItem?.title
        )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.doOnSubscribe {
            view.showLoading(true)
        }?.subscribe({
            view.showLoading(false)
            // The success message carries the preset's id as text.
            view.showSuccess(preset.id.toString())
        }, {
            view.showLoading(false)
            view.showError()
            Log.logThrowable(it)
        }))
    }

}
