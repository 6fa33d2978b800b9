/*
 * Acts on the menu item picked in the custom-station sheet, with the station as the payload. Play
 * now asks the associated unit's HTTP API to stream the station on ZONE1 and reports the outcome
 * to the view. Add to presets hands the station's name and URL to the view.
 */
package com.miretro.streammagic.home.radio.customURL.playto

import android.view.Menu
import android.view.MenuItem
import com.miretro.streammagic.R
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.home.radio.customURL.model.CustomRadioStation
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomRadioPlayToDevicePresenter(menu: Menu, payloadObject: Any?) :
    PlayToDevicePresenter(menu, payloadObject) {

    interface View : PlayToDevicePresenter.View {
        fun addToPresets(name: String, url: String)
    }

    override fun handleSelectedAction(item: MenuItem, payloadObject: Any?) {
        Log.d(TAG, "Action: $item Payload: $payloadObject")
        // Any payload that is not a CustomRadioStation throws ClassCastException here.
        val station = payloadObject as CustomRadioStation
        val unit = StreamMagicHome.associatedUnit.getUnit()
        // With no associated unit, no action is taken and the view gets no callback.
        if (unit != null) {
            if (item.itemId == R.id.queue_play_now) {
                addToUnsubscribe(
                    unit.httpControlPoint?.api?.streamCustomRadio("ZONE1", station.name, station.url)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            view.showSuccess(station.name)
                        }, {
                            Log.logThrowable(TAG, "streamRadio", it)
                            view.showError(station.name)
                        })
                )
            }
            if (item.itemId == R.id.add_to_presets) {
                // The view must implement this presenter's View interface, or the cast throws.
                val mView = view as View
                mView.addToPresets(station.name, station.url)
            }
        }
    }

    companion object {
        const val TAG = "CustomRadioPlayToDevicePresenter"
    }
}
