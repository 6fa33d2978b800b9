/*
 * Saves an Airable item into a chosen preset slot on the associated unit. It sends one
 * queue-add-preset request to the unit's HTTP API on the IO scheduler and handles the result on
 * the main thread. The view is driven through loading, success and error calls, and the
 * subscription is registered with the base presenter so it can be disposed later.
 */
package com.miretro.streammagic.library.airable.presets

import com.miretro.streammagic.airable.utils.AirableUDID
import com.miretro.streammagic.home.presets.AddToPresetsPresenter
import com.miretro.streammagic.library.airable.model.AirablePreset
import com.miretro.streammagic.smoip.http.ISmoipHttpApi
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class AirableAddToPresetsPresenter(airablePreset: AirablePreset) :
    AddToPresetsPresenter() {
    /**
     * Supplies the name, path and art URL sent with the request, as well as the name shown in the
     * confirm dialog.
     */
    private val airablePreset: AirablePreset

    init {
        this.airablePreset = airablePreset
    }

    override fun getNameForConfirmDialog(): String? = airablePreset.name

    /**
     * The request is made for the slot in preset.id, and that same id, as text, is passed to
     * showSuccess.
     */
    override fun savePreset(preset: Preset) {
        var disposable: Disposable? = null
        Log.d(TAG, "savePreset " + preset.id)

        // This is null when no unit is associated or it has no HTTP control point; then no request
        // is sent and the view gets no loading, success or error call.
        val api: ISmoipHttpApi? =
            StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api
        if (api != null) {
            // The arguments are positional: the nulls fill the API's unused parameters, the type
            // marks the source as Airable, and the Airable path, slot id, name, art URL and device
            // UDID follow in that order.
            disposable = api.queueAddPreset(null,
                QueueAddRequest.Type.AIRABLE.value,
                null,
                null,
                null,
                airablePreset.path,
                preset.id,
                airablePreset.name,
                airablePreset.artUrl,
                AirableUDID.udid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({ subscription -> view.showLoading(true) })
                .subscribe(
                    { responseBody: ResponseBody? ->
                        view.showLoading(false)
                        // Loading is hidden on both branches before the outcome is shown, so the
                        // spinner never stays up after a reply or an error.
                        view.showSuccess(preset.id.toString())
                    },
                    { throwable ->
                        view.showLoading(false)
                        view.showError()
                        Log.logThrowable(throwable)
                    })
        }

        // This is reached with a null disposable when no API was available.
        addToUnsubscribe(disposable)
    }

    companion object {
        const val TAG = "AirableAddToPresetsPresenter"
    }
}
