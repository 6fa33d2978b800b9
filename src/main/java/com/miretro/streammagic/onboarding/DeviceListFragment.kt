/*
 * Lists the devices that can be onboarded and routes taps on them. A device row is reported to the
 * host through IDeviceSelectedListener, and the footer text row opens a help URL taken from remote
 * config. The host must implement the listener, which onAttach checks, and must be an
 * OnboardingActivity for the title update. onCreate reads the arguments set in newInstance and
 * builds the adapter once; the view methods only inflate the layout and attach that adapter.
 */
package com.miretro.streammagic.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.OnboardingDeviceListFragmentBinding
import com.miretro.streammagic.onboarding.groupie.DeviceItem
import com.miretro.streammagic.onboarding.groupie.TextItem
import com.miretro.streammagic.onboarding.model.Device
import com.miretro.streammagic.remoteconfig.RemoteConfigRepository
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

const val DEVICES = "onboard_devices"

class DeviceListFragment : Fragment() {
    private lateinit var listOfDevices: List<Device>
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private lateinit var listener: IDeviceSelectedListener
    private var binding: OnboardingDeviceListFragmentBinding? = null

    companion object {
        fun newInstance(devices: List<@JvmSuppressWildcards Device>): DeviceListFragment {
            val instance = DeviceListFragment()
            instance.arguments = bundleOf(DEVICES to devices)
            return instance
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate, so listener is set before the click handler can use it. A
        // host without the interface fails here rather than on the first tap.
        listener = if (context is IDeviceSelectedListener) {
            context
        } else {
            throw ClassCastException("$context must implement IDeviceSelectedListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments are missing, the list is empty and only the footer row is shown.
        listOfDevices = arguments?.getParcelableArrayList(DEVICES) ?: emptyList()
        groupAdapter = GroupAdapter()
        // Any TextItem opens help, but the footer is the only TextItem added, so only the footer
        // does.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is DeviceItem) {
                listener.onDeviceSelected(item.device)
            } else if (item is TextItem) {
                showHelp()
            }
        }
        for (device: Device in listOfDevices) {
            groupAdapter.add(DeviceItem(device))
        }
        groupAdapter.add(TextItem(R.string.onboarding_device_footer))
    }

    private fun showHelp() {
        // If remote config is not loaded or lacks this value, the URL is null and the tap does
        // nothing.
        val uRL: String? = RemoteConfigRepository.remoteConfig?.productSetupNotSupported?.defaultValue
        if (uRL != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uRL)
            startActivity(intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as OnboardingActivity).supportActionBar?.setTitle(R.string.title_activity_unit_onboarding)
        binding = OnboardingDeviceListFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.onboardingDeviceListRecyclerview?.apply {
            adapter = groupAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
