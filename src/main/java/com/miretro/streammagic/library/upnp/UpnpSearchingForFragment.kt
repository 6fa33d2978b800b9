/*
 * Shows the progress and searching-for text its presenter requests, and on showDevice hands that
 * device's root container to the parent fragment. The device comes from newInstance's arguments
 * and becomes a presenter in onCreate. The presenter is registered only between onResume and
 * onPause. View updates go through a binding that exists only between onCreateView and
 * onDestroyView.
 */
package com.miretro.streammagic.library.upnp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentUpnpSearchingForBinding
import com.miretro.streammagic.library.upnp.model.ContainerModel
import com.miretro.streammagic.library.upnp.model.UPNPDevice

class UpnpSearchingForFragment(
) : Fragment(), UpnpSearchingForPresenter.View {

    private var binding: FragmentUpnpSearchingForBinding? = null

    private var presenter: UpnpSearchingForPresenter? = null

    private var browseUpnpListener: IBrowseUpnpListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment that implements IBrowseUpnpListener is kept. A null or other
        // parent leaves the listener null, and showDevice then does nothing.
        parentFragment.let {
            if (it is IBrowseUpnpListener) {
                browseUpnpListener = it
            }
        }
    }

    /**
     * Without a UPNPDevice argument no presenter is created, and the later register and unregister
     * calls are skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable(UPNP_DEVICE) as UPNPDevice?)?.let {
            presenter = UpnpSearchingForPresenter(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUpnpSearchingForBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root
    }

    /**
     * This method is called when the fragment's view has been destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the destroyed view is not held; any later view callback meets a null binding
        // and changes nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so the presenter drives this view only while it is
        // resumed.
        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unregister()
    }

    override fun showProgress(show: Boolean) {
        binding?.upnpSearchProgressBar?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun showSearchingFor(friendlyName: String?) {
        friendlyName?.let {
            binding?.upnpSearchTextView?.text =
                getString(R.string.library_searching_for, it)
        }
    }

    override fun showDevice(upnpDevice: UPNPDevice) {
        // Container ID "0" is the root object in the UPnP ContentDirectory service; the container
        // is titled with the device's friendly name.
        browseUpnpListener?.browseUpnpRootContainer(
            ContainerModel(
                "0",
                upnpDevice.friendlyName,
                null
            ), upnpDevice
        )
    }

    companion object {

        private const val UPNP_DEVICE = "UPNP_DEVICE"

        fun newInstance(
            upnpDevice: UPNPDevice
        ): Fragment {
            val bundle = Bundle().apply {
                putSerializable(UPNP_DEVICE, upnpDevice)
            }
            return UpnpSearchingForFragment()
                .apply {
                    arguments = bundle
                }
        }
    }
}
