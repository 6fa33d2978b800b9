package com.miretro.streammagic.home.nowplaying

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.common.FragmentTouchListener
import com.miretro.streammagic.databinding.FragmentNowPlayingDeviceBinding
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/**
 * Shows the associated device header with an expandable list of selectable units beneath it.
 */
class DeviceFragment : Fragment(), DevicePresenter.View {

    private var binding: FragmentNowPlayingDeviceBinding? = null
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * The header item is created with no unit; setAssociatedUnit fills it once the presenter
     * registers.
     */
    private val associatedDevice = DeviceAssociatedDeviceItem(null)
    private val devicesSection = ExpandableGroup(associatedDevice)
    private val presenter = DevicePresenter()
    private var fragmentTouchListener: FragmentTouchListener? = null

    companion object {
        private const val TAG = "DeviceFragment"
    }

    /**
     * called once the fragment has been associated with its context
     *
     * @param context the parent context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // check if the context has implemented the required listener interface
        context.let {
            if (it !is FragmentTouchListener) {
                // Fail fast on attach rather than later when the listener is first needed.
                throw ClassCastException("$it must implement FragmentTouchListener")
            }
            fragmentTouchListener = it
        }
    }

    /**
     * called when the fragment is created; sets up the device list
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Click listeners
        groupAdapter.setOnItemClickListener { item, _ ->
            when (item) {
                // Selecting a device collapses the list and makes it the associated unit
                is DeviceSelectDeviceItem -> {
                    // Collapse before changing the unit so the picker closes as the selection is
                    // made.
                    devicesSection.onToggleExpanded()
                    StreamMagicHome.associatedUnit.setUnit( item.unit )
                }

            }
        }

        // The section goes into the adapter before registering, so the header can be found by
        // getAdapterPosition.
        groupAdapter.add(devicesSection)
        // Lets the header's notifyChanged reach the adapter.
        associatedDevice.registerGroupDataObserver(groupAdapter)
    }

    /**
     * called when creating the fragment view
     *
     * @param inflater the layout inflater
     * @param container the parent view group
     * @param savedInstanceState a map of the saved Bundle
     *
     * @return the root view of this fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initialise ViewBinding
        binding = FragmentNowPlayingDeviceBinding.inflate(inflater, container,false)

        // Bindings
        binding?.devicePickerRecyclerview.let {
            it?.adapter = groupAdapter
            it?.layoutManager = LinearLayoutManager(context)
        }

        return binding?.root
    }

    /**
     * called when the view is being destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * called when the fragment is resumed; registers with the presenter
     */
    override fun onResume() {
        super.onResume()
        // Registered in onResume and released in onPause, so the presenter only updates a visible
        // fragment.
        presenter.register(this)
    }

    /**
     * called once the fragment is not visible
     */
    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    /**
     * add new device to the available devices section
     *
     * @param unit the device to be added
     */
    override fun addUnit(unit: SMoIPUnit) {
        // Each call appends a row; the same unit found again is added a second time.
        devicesSection.add(DeviceSelectDeviceItem(unit))
    }

    /**
     * set the active device
     *
     * @param unit the  newly selected device
     */
    override fun setAssociatedUnit(unit: SMoIPUnit?) {
        associatedDevice.unit = unit
        // Passing the unit as payload lets the item's notifyChanged pick it up for a partial
        // rebind.
        groupAdapter.notifyItemChanged(groupAdapter.getAdapterPosition(associatedDevice), unit)
    }

    /**
     * make the devices section visible
     */
    override fun showUnitPicker() {
        Log.d(TAG, "showUnitPicker")
        // Only toggles when collapsed, so repeated calls leave the picker open.
        if (!devicesSection.isExpanded) devicesSection.onToggleExpanded()
    }

}
