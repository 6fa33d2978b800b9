/*
 * Play-to-device sheet for UPnP payloads. The static factory hands the base factory a fresh
 * instance of this subclass to fill, getPresenter supplies the UPnP presenter, and that presenter
 * calls back into showAddToPresets.
 */
package com.miretro.streammagic.library.upnp.playto

import android.view.Menu
import com.miretro.streammagic.home.playto.PlayToDeviceFragment
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.upnp.model.UpnpItem
import com.miretro.streammagic.library.upnp.presets.UpnpAddToPresetsFragment

class UpnpPlayToDeviceFragment : PlayToDeviceFragment(), UpnpPlayToDevicePresenter.View {

    companion object {
        fun newInstance(
            title: String,
            subTitle: String,
            thumbnailURL: String,
            payload: Any,
            menuRes: IntArray
        ): PlayToDeviceFragment = PlayToDeviceFragment.newInstance(
            title,
            subTitle,
            thumbnailURL,
            payload,
            UpnpPlayToDeviceFragment(),
            menuRes
        )
    }

    override fun getPresenter(actions: Menu, payloadObject: Any?): PlayToDevicePresenter {
        return UpnpPlayToDevicePresenter(actions, payloadObject)
    }

    /**
     * The preset dialog is shown on the parent fragment manager before this sheet dismisses
     * itself, so it is not tied to the sheet being removed.
     */
    override fun showAddToPresets(upnpItem: UpnpItem?) {
        UpnpAddToPresetsFragment.newInstance(upnpItem).show(parentFragmentManager, "UPNP_PRESET")
        dismiss()
    }
}
