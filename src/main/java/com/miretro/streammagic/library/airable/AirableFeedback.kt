/*
 * Sends a service's device actions to the streamer's play-control endpoint as one comma-joined
 * field, on the IO scheduler. Errors are only logged. A null action list sends nothing, and no
 * request is made when httpApi() yields null. For value "svc" and actions ["a","b"], the field is
 * "svc,a,b".
 */
package com.miretro.streammagic.library.airable

import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object AirableFeedback {

    /**
     * Keeps every subscription made here so it is retained in one shared container.
     */
    private val compositeDisposable = CompositeDisposable()

    fun sendDeviceActions(serviceId: AirableServiceId, deviceActions: List<String>?) {
        deviceActions?.let {
            val deviceField = serviceId.value + "," + it.joinToString(",")

            Log.d(TAG, "sendDeviceActions ${deviceField}")

            deviceDisposable(deviceField)?.let(compositeDisposable::add)
        }
    }

    private fun deviceDisposable(deviceField: String): Disposable? {
        return StreamMagicHome.httpApi()?.playControlDeviceCommand(device = deviceField)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({}, { throwable ->
                Log.logThrowable(TAG, "playControlDeviceCommand", throwable)
            })
    }

    private const val TAG = "AirableFeedback"
}
