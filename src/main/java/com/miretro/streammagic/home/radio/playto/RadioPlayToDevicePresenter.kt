package com.miretro.streammagic.home.radio.playto

import android.view.Menu
import android.view.MenuItem

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.extensions.ObservableExtensions.retryWhenError
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.radio.RadioControlPoint
import com.miretro.streammagic.radio.model.data.Radio
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Handles the play-now and add-to-presets menu actions for a Radio payload. Play now streams the
 * station to ZONE1 on the associated unit. The request runs on the IO scheduler and its result is
 * observed on the main thread. A successful stream triggers a view-history call, and showSuccess
 * or showError is reported from there. Add to presets is handed to the view. Each subscription
 * goes through addToUnsubscribe.
 */
class RadioPlayToDevicePresenter(menu: Menu, payloadObject: Any?) : PlayToDevicePresenter(menu, payloadObject) {

    companion object {
        const val TAG = "RadioPlayToDevicePresenter"
    }

    interface View : PlayToDevicePresenter.View {
        fun addToPresets(id: String)
    }

    override fun handleSelectedAction(item: MenuItem, payloadObject: Any?) {
        Log.d(TAG, "Action: $item Payload: $payloadObject")
        (payloadObject as Radio).let { radio ->
            if (StreamMagicHome.associatedUnit.getUnit() != null) {
                // Both actions run only when a unit is associated; otherwise the tap does nothing.
                if (item.itemId == R.id.queue_play_now) {
                    AnalyticsHelper.logEvent(AnalyticsEventType.RADIO_BOTTOMSHEET_PLAY)
                    // If httpControlPoint or api is null, the safe-call chain yields null and no
                    // stream request is made.
                    addToUnsubscribe(StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.streamRadio("ZONE1", radio.id)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            // A successful stream does not report success yet; success comes only
                            // after the history call completes.
                            addToViewHistory(radio.id, radio.title)
                        }) { throwable ->
                            Log.logThrowable(TAG, "streamRadio", throwable)
                            // The view receives the station title, not the throwable.
                            view.showError(radio.title)
                        })
                }

                // This cast requires the view to implement this View interface, as
                // RadioPlayToDeviceFragment does.
                if (item.itemId == R.id.add_to_presets) {
                    (view as RadioPlayToDevicePresenter.View).addToPresets(radio.id)
                }
            }
        }
    }

    private fun addToViewHistory(id: String, title: String) {
        addToUnsubscribe(
            RadioControlPoint.addToViewHistory(id)
                .retryWhenError(TAG)
                .subscribe(
                    { view.showSuccess(title) }
                ) { throwable ->
                    Log.logThrowable(TAG, "addToViewHistory", throwable)
                    // A history failure reports an error even though the stream request already
                    // succeeded.
                    view.showError(title)
                }
        )
    }
}
