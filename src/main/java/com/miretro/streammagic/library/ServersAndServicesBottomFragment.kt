/*
 * Bottom-sheet form of the servers and services list. It adds an image header and turns the list's
 * nested scrolling on only while the sheet is fully expanded. It also closes the sheet after any
 * navigation the parent fragment performs, such as showing a service, a pre-login screen or a UPnP
 * container.
 */
package com.miretro.streammagic.library

import android.os.Bundle
import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.groupie.ImageHeaderItem
import com.miretro.streammagic.library.upnp.model.Service
import com.miretro.streammagic.library.upnp.model.UPNPDevice
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ServersAndServicesBottomFragment : ServersAndServicesFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inserted at position 0, so it heads the adapter's items at this point.
        groupAdapter.add(0, ImageHeaderItem(getString(R.string.library_select_media_source), R.drawable.ic_media))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts disabled, the same value the callback below sets for the collapsed state.
        binding?.upnpServerBrowserRecyclerview?.isNestedScrollingEnabled = false
        // The behaviour is looked up once the dialog is shown; BottomSheetBehavior.from needs the
        // container's parent to carry that behaviour in its layout params and throws otherwise.
        dialog?.setOnShowListener {
            binding?.serversAndServicesContainer?.let {
                val behaviour = BottomSheetBehavior.from(it.parent as View)
                behaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Only the expanded and collapsed states change anything; dragging,
                        // settling and other states map to null and leave the list as it is.
                        val enableNestedScrolling: Boolean? = when (newState) {
                            BottomSheetBehavior.STATE_EXPANDED -> true
                            BottomSheetBehavior.STATE_COLLAPSED -> false
                            else -> null
                        }
                        enableNestedScrolling?.let {
                            binding?.upnpServerBrowserRecyclerview?.isNestedScrollingEnabled =
                                it
                            // The same groupAdapter is assigned again on every expanded or
                            // collapsed change.
                            binding?.upnpServerBrowserRecyclerview?.adapter = this@ServersAndServicesBottomFragment.groupAdapter
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                })
            }
        }
    }

    override fun showUpnpBrowseContainer(device: UPNPDevice) {
        super.showUpnpBrowseContainer(device)
        // Each navigation override lets the parent do its work first and then dismisses the sheet.
        dismiss()
    }

    override fun showService(service: Service) {
        super.showService(service)
        dismiss()
    }

    override fun showTidalPreLogin() {
        super.showTidalPreLogin()
        dismiss()
    }

    override fun showQobuzPreLogin() {
        super.showQobuzPreLogin()
        dismiss()
    }

    override fun showAirablePreLogin(serviceId: AirableServiceId) {
        super.showAirablePreLogin(serviceId)
        dismiss()
    }
}
