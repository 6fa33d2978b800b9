/*
 * Bottom-sheet fragment that acts on a Radio payload through RadioPlayToDevicePresenter, which
 * getPresenter creates from the menu and payload. The presenter calls back into showSuccess,
 * showError and addToPresets. Each of these minimises the sheet after doing its work. showSuccess
 * and showError post a long Snackbar through snackbarHostInterface. addToPresets logs an analytics
 * event and opens RadioAddToPresetsFragment. When attached, the fragment keeps its parent fragment
 * as a station listener if the parent implements IStationSelectedListener, and notifies it only
 * after a successful play.
 */
package com.miretro.streammagic.home.radio.playto

import android.content.Context
import android.view.Menu

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.home.hub.IStationSelectedListener
import com.miretro.streammagic.home.playto.PlayToDeviceFragment
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.home.radio.presets.RadioAddToPresetsFragment
import com.miretro.streammagic.radio.model.data.Radio
import com.google.android.material.snackbar.Snackbar

open class RadioPlayToDeviceFragment: PlayToDeviceFragment(), RadioPlayToDevicePresenter.View {

    /**
     * Protected so subclasses can swap the event; addToPresets reads it each time it runs.
     */
    protected var analyticsEventType: AnalyticsEventType = AnalyticsEventType.RADIO_BOTTOMSHEET_ADD_PRESET

    private var stationSelectedListener: IStationSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null parent fails the is check, so the listener stays null and showSuccess skips the
        // notification.
        parentFragment.let {
            if (it is IStationSelectedListener) {
                stationSelectedListener = it
            }
        }
    }

    companion object {

        fun newInstance(
            title: String?,
            subTitle: String?,
            thumbnailURL: String?,
            payload: Radio,
            vararg menuRes: Int
        ): PlayToDeviceFragment {
            return newInstance(
                title,
                subTitle,
                thumbnailURL,
                payload,
                RadioPlayToDeviceFragment(),
                menuRes
            )
        }
    }

    override fun getPresenter(actions: Menu, payloadObject: Any?): PlayToDevicePresenter {
        // The presenter later casts payloadObject to Radio, so the payload passed in must be a
        // Radio.
        return RadioPlayToDevicePresenter(actions, payloadObject)
    }

    /**
     * Shows a Success [Snackbar] and also dismiss this fragment.
     *
     * @param successMessage The message to display in the Snackbar.
     */
    override fun showSuccess(successMessage: String) {
        // successMessage is the station title, inserted into the connecting-to-station string.
        Snackbar.make(snackbarHostInterface.viewForSnackbar, getString(R.string.radio_connecting_to_station, successMessage), Snackbar.LENGTH_LONG)
            .addCallback(snackbarHostInterface.callback).show()
        minimiseDismiss()
        // Runs after minimiseDismiss, so the parent hears of the selection once the sheet is
        // already minimised.
        stationSelectedListener?.onStationSelected()
    }

    /**
     * Shows an Error [Snackbar] and also dismisses this fragment.
     *
     * @param errorMessage The message to display in the Snackbar.
     */
    override fun showError(errorMessage: String) {
        // errorMessage is also the station title, formatted into the failed-to-enqueue string.
        Snackbar.make(snackbarHostInterface.viewForSnackbar, getString(R.string.queue_failed_to_enqueue, errorMessage), Snackbar.LENGTH_LONG)
            .addCallback(snackbarHostInterface.callback).show()
        minimiseDismiss()
    }

    override fun addToPresets(id: String) {
        AnalyticsHelper.logEvent(analyticsEventType)
        // Shown on parentFragmentManager with a tag built from the station id, for example
        // STATION:abc for id abc.
        RadioAddToPresetsFragment.newInstance(id).show(parentFragmentManager, "STATION:$id")
        minimiseDismiss()
    }
}
