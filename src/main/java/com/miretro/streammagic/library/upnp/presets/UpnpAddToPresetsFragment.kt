/*
 * Packs a UPnP item into the fragment arguments and rebuilds it when the shared add-to-presets
 * screen asks for its presenter, so the item is kept with the fragment's arguments.
 */
package com.miretro.streammagic.library.upnp.presets

import androidx.core.os.bundleOf

import com.miretro.streammagic.home.presets.AddToPresetsFragment
import com.miretro.streammagic.home.presets.AddToPresetsPresenter
import com.miretro.streammagic.library.upnp.model.UpnpItem

class UpnpAddToPresetsFragment : AddToPresetsFragment() {

    /**
     * Reads back the item stored by newInstance; if the argument is missing or was null, the
     * presenter holds null.
     */
    override fun getPresenter(): AddToPresetsPresenter = UpnpAddToPresetsPresenter(arguments?.getSerializable(
        UPNP_ITEM) as UpnpItem?)

    companion object {
        private const val UPNP_ITEM = "UPNP_ITEM"

        fun newInstance(upnpItem: UpnpItem?): AddToPresetsFragment {
            return UpnpAddToPresetsFragment().apply {
                arguments = bundleOf(UPNP_ITEM to upnpItem)
            }
        }
    }
}
