/*
 * A bottom sheet that lists units the user can pick, with a footer for setting up a new product or
 * entering an address. The fragment turns taps into PublishSubject emissions. The presenter
 * subscribes to these while it is registered, from onResume to onPause, and fills the sheet
 * through addUnit, the header and footer methods and showProgressBar. A picked unit goes to the
 * host activity, which must implement IDeviceSelectedListener, and pausing also dismisses the
 * sheet.
 */
package com.miretro.streammagic.home.hub

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentDevicePickerBinding
import com.miretro.streammagic.home.IDeviceSelectedListener
import com.miretro.streammagic.home.hub.groupie.DeviceItem
import com.miretro.streammagic.home.hub.groupie.DevicePickerFooterItem
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.setup.SetupActivity
import com.miretro.streammagic.smoip.model.AudioOutputType
import com.miretro.streammagic.utils.AudioOutputUtils
import com.miretro.streammagic.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DevicePickerFragment : VolumeButtonBottomSheetDialogFragment(), DevicePickerPresenter.View {
    companion object {
        const val TAG = "DevicePickerFragment"
    }

    private var binding: FragmentDevicePickerBinding? = null
    /**
     * Set in onAttach from the host context.
     */
    private var deviceSelectedListener: IDeviceSelectedListener? = null

    private val presenter = DevicePickerPresenter()

    /**
     * It is added to the adapter once in onCreate and holds one DeviceItem per unit plus the
     * footer.
     */
    private var unitsSection : Section = Section()
    private val groupAdapter = GroupAdapter<GroupieViewHolder<*>>()
    /**
     * These subjects live as long as the fragment, not its view. The footer items emit into them,
     * and the presenter reads them through the on...Clicked and onDeviceSelected methods.
     */
    private var setupDevicePublishSubject = PublishSubject.create<Unit>()
    private var enterAddressPublishSubject = PublishSubject.create<Unit>()
    private var deviceSelectedPublishSubject = PublishSubject.create<SMoIPUnit>()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IDeviceSelectedListener) {
            deviceSelectedListener = context
        } else {
            // Attaching to a host that lacks the listener fails at once.
            throw ClassCastException("$context must implement IDeviceSelectedListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupAdapter.add(unitsSection)
        // Only DeviceItem rows emit here; footer taps go straight into their own subjects.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is DeviceItem) {
                deviceSelectedPublishSubject.onNext(item.unit)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDevicePickerBinding.inflate(inflater, container, false)
        // The adapter outlives the view, so each newly inflated recycler view gets the same
        // adapter.
        binding?.devicePickerRecyclerview?.let {
            it.adapter = groupAdapter
            it.layoutManager = LinearLayoutManager(it.context)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Clearing before register stops units added by the presenter on an earlier resume from
        // showing twice.
        unitsSection.clear()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
        // The sheet does not survive being paused; it is dismissed right after the presenter lets
        // go.
        dismiss()
    }

    override fun addUnit(unit: SMoIPUnit) {
        unitsSection.add(DeviceItem(unit))
    }

    override fun setAudioOutputType(audioOutputType: AudioOutputType) {
        binding?.devicePickerOutputIconImageView?.setImageResource(AudioOutputUtils.getDrawable(audioOutputType))
    }

    override fun showFooterWithPrompt() {
        // Both footers share the same subjects and differ only in the boolean. setFooter replaces
        // any footer already shown.
        unitsSection.setFooter(DevicePickerFooterItem(setupDevicePublishSubject, enterAddressPublishSubject, true))
    }

    override fun showFooterNoPrompt() {
        unitsSection.setFooter(DevicePickerFooterItem(setupDevicePublishSubject, enterAddressPublishSubject, false))
    }

    override fun showSetupNewProduct() {
        startActivity(context?.let { SetupActivity.launchIntent(it) })
        // The sheet closes once the setup screen has been launched.
        dismiss()
    }

    override fun showDeviceSelected(unit: SMoIPUnit) {
        // The host is told first, then the sheet closes.
        deviceSelectedListener?.onDeviceSelected(unit)
        dismiss()
    }

    override fun showHeader(unit: SMoIPUnit?) {
        // A null unit or name fills the title with an empty string.
        binding?.devicePickerTitleTextView?.text = getString(R.string.mini_player_listening_on, unit?.name ?: "")
    }

    override fun showHeaderNoDevice() {
        binding?.devicePickerTitleTextView?.setText(R.string.devices_choose_a_device)
        // showHeader does not make the subtitle visible again.
        binding?.devicePickerSubtitleTextView?.visibility = View.GONE

    }

    override fun showEnterAddress() {
        // Shown through the parent fragment manager, so the entry dialog does not depend on this
        // sheet's child manager.
        IpAddressEntryDialogFragment().show(parentFragmentManager, "IpEntry")
    }

    override fun onSetupNewDeviceClicked(): Observable<Unit> {
        // PublishSubject does not replay, so taps made before the presenter subscribes are lost.
        return setupDevicePublishSubject
    }

    override fun onEnterAddressClicked(): Observable<Unit> {
        return enterAddressPublishSubject
    }

    override fun onDeviceSelected(): Observable<SMoIPUnit> {
        return deviceSelectedPublishSubject
    }

    override fun showProgressBar(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden container takes no space.
        binding?.devicePickerProgressContainer?.visibility = if (show) View.VISIBLE else View.GONE
    }

}
