/*
 * Shows the play-to-device choices for a custom station, with a presenter that acts on the chosen
 * menu item. The presenter calls back into showSuccess, showError or addToPresets. Each of these
 * shows its result and then calls minimiseDismiss on this fragment.
 */
package com.miretro.streammagic.home.radio.customURL.playto

import android.content.Context
import android.view.Menu
import com.miretro.streammagic.R
import com.miretro.streammagic.home.hub.IStationSelectedListener
import com.miretro.streammagic.home.playto.PlayToDeviceFragment
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.home.radio.customURL.model.CustomRadioStation
import com.miretro.streammagic.home.radio.customURL.presets.CustomRadioAddToPresetsFragment
import com.google.android.material.snackbar.Snackbar

class CustomRadioPlayToDeviceFragment : PlayToDeviceFragment(), CustomRadioPlayToDevicePresenter.View {

    private var stationSelectedListener: IStationSelectedListener? = null

    /**
     * The listener is set only when the parent fragment implements IStationSelectedListener;
     * otherwise a successful start ends with the snackbar alone.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is IStationSelectedListener)
            stationSelectedListener = parentFragment as IStationSelectedListener
    }

    override fun getPresenter(actions: Menu, payloadObject: Any?): PlayToDevicePresenter {
        return CustomRadioPlayToDevicePresenter(actions, payloadObject)
    }

    /**
     * The argument is the station name, inserted into the connecting message; only this path
     * notifies the station-selected listener.
     */
    override fun showSuccess(successMessage: String) {
        Snackbar.make(
            snackbarHostInterface.viewForSnackbar,
            getString(R.string.radio_connecting_to_station, successMessage),
            Snackbar.LENGTH_LONG
        ).addCallback(snackbarHostInterface.callback).show()
        minimiseDismiss()
        stationSelectedListener?.onStationSelected()
    }

    override fun showError(errorMessage: String) {
        Snackbar.make(
            snackbarHostInterface.viewForSnackbar,
            getString(R.string.queue_failed_to_enqueue, errorMessage),
            Snackbar.LENGTH_LONG
        ).addCallback(snackbarHostInterface.callback).show()
        minimiseDismiss()
    }

    /**
     * Opens the presets fragment for the same name and URL, tagged the same way as the
     * custom-station dialog tags this sheet, before closing this one.
     */
    override fun addToPresets(name: String, url: String) {
        CustomRadioAddToPresetsFragment.newInstance(name, url).also {
            it.show(parentFragmentManager, "CUSTOM_STATION:" + name)
        }
        minimiseDismiss()
    }

    companion object {
        fun newInstance(
            title: String,
            subTitle: String,
            payload: CustomRadioStation,
            vararg menuRes: Int
        ): PlayToDeviceFragment {
            // Passes null as the third argument and the station as the payload, and forwards the
            // menu resources as an array.
            return PlayToDeviceFragment.newInstance(
                title,
                subTitle,
                null,
                payload,
                CustomRadioPlayToDeviceFragment(),
                menuRes
            )
        }
    }
}
