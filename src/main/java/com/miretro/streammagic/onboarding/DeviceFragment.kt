/*
 * Shows one device's onboarding page as a list of article rows in two sections, services then
 * features, each introduced by a text row. newInstance packs the device and both article lists
 * into the fragment arguments. onCreate unpacks them and fills the Groupie adapter once.
 * onCreateView sets the action bar title to the device name and inflates the layout, and
 * onViewCreated attaches the prebuilt adapter to the RecyclerView. The binding lives only between
 * onCreateView and onDestroyView, while the adapter outlives the view.
 */
package com.miretro.streammagic.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.OnboardingDeviceListFragmentBinding
import com.miretro.streammagic.onboarding.groupie.ArticleItem
import com.miretro.streammagic.onboarding.groupie.TextItem
import com.miretro.streammagic.onboarding.model.Article
import com.miretro.streammagic.onboarding.model.Device
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
 */
const val DEVICE = "onboard_device"
const val DEVICE_SERVICES = "onboard_device_services"
const val DEVICE_FEATURES = "onboard_devices_features"

class DeviceFragment : Fragment() {

    private lateinit var device: Device
    private lateinit var services: List<Article>
    private lateinit var features: List<Article>
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private var binding: OnboardingDeviceListFragmentBinding? = null

    companion object {
        /**
         * A null services or features list is read back as an empty list in onCreate, so that
         * section shows only its text row.
         */
        fun newInstance(device: Device, services: List<Article>?, features: List<Article>?): DeviceFragment {
            val instance = DeviceFragment()
            instance.arguments = bundleOf(
                    DEVICE to device,
                    DEVICE_SERVICES to services,
                    DEVICE_FEATURES to features
            )
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The device argument is required, and !! throws if the fragment was created without it.
        device = arguments?.getParcelable(DEVICE)!!
        services = arguments?.getParcelableArrayList<Article>(DEVICE_SERVICES) ?: emptyList()
        features = arguments?.getParcelableArrayList<Article>(DEVICE_FEATURES) ?: emptyList()
        // The adapter is built here, not in onCreateView, so it is filled once per fragment
        // instance and survives view recreation. Rows keep insertion order: header, services,
        // middle text, features.
        groupAdapter = GroupAdapter()
        groupAdapter.add(TextItem(R.string.onboarding_device_header_text))
        for (article in services) {
            groupAdapter.add(ArticleItem(article))
        }
        groupAdapter.add(TextItem(R.string.onboarding_device_middle_text))
        for (article in features) {
            groupAdapter.add(ArticleItem(article))
        }
    }

    /**
     * The host is cast to OnboardingActivity, which throws if this fragment is placed in any other
     * activity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as OnboardingActivity).supportActionBar?.title = device.name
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
        // Clearing the binding drops view references once the view is gone; the null-safe binding
        // calls depend on this.
        binding = null
    }
}
