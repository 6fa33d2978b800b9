/*
 * Shows the general settings as a frameless full-screen dialog with six rows. Each row tap is
 * pushed into a subject that GeneralSettingsPresenter observes through onItemsClicks. The device
 * name, standby mode and remote control rows also open their own dialogs from here. The presenter
 * is registered in onResume and unregistered in onPause, and the list is rebuilt on every resume.
 */
package com.miretro.streammagic.home.generalsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentGeneralSettingsBinding
import com.miretro.streammagic.home.generalsettings.firmware.FirmwareUpdateFragment
import com.miretro.streammagic.home.generalsettings.listitems.AirplayItem
import com.miretro.streammagic.home.generalsettings.listitems.DeviceNameItem
import com.miretro.streammagic.home.generalsettings.listitems.FirmwareItem
import com.miretro.streammagic.home.generalsettings.listitems.GeneralSettingsListItem
import com.miretro.streammagic.home.generalsettings.listitems.GoogleCastItem
import com.miretro.streammagic.home.generalsettings.listitems.RemoteControlItem
import com.miretro.streammagic.home.generalsettings.listitems.StandbyModeItem
import com.miretro.streammagic.home.generalsettings.remotecontrol.RemoteControlFragment
import com.miretro.streammagic.home.generalsettings.standbymode.StandbyModeFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class GeneralSettingsFragment : VolumeButtonDialogFragment(), GeneralSettingsPresenter.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access uses safe calls and does
     * nothing while there is no view.
     */
    private var binding: FragmentGeneralSettingsBinding? = null
    private val presenter = GeneralSettingsPresenter()
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * A PublishSubject hands each tap only to the subscribers present at that moment, so taps made
     * before the presenter subscribes are not replayed.
     */
    private val itemClicksPublishSubject = PublishSubject.create<GeneralSettingsListItem>()

    companion object {
        const val TAG = "GeneralSettingsFragment"
        fun newInstance() = GeneralSettingsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The animation is set only when a dialog window exists; otherwise the safe calls make
        // this a no-op.
        dialog?.window?.attributes?.apply { windowAnimations = android.R.style.Animation_Dialog }
        binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.toolbar?.setNavigationOnClickListener { dismiss() }

        binding?.generalSettingsRecyclerview?.apply {
            this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = groupAdapter
        }

        groupAdapter.setOnItemClickListener { item, _ ->

            if (item is GeneralSettingsListItem) {
                this.itemClicksPublishSubject.onNext(item)
            }

            if (item is DeviceNameItem) {
                DeviceNameFragment
                    .newInstance()
                    .show(parentFragmentManager, "DeviceNameFragment")
            } else if (item is StandbyModeItem) {
                StandbyModeFragment
                    .newInstance()
                    .show(parentFragmentManager, "StandbyModeFragment")
            } else if (item is RemoteControlItem) {
                RemoteControlFragment
                    .newInstance()
                    .show(parentFragmentManager, "RemoteControlFragment")
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from keeping the destroyed view hierarchy alive.
        super.onDestroyView(); binding = null
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)

        // Clearing first stops rows from piling up, because onResume runs again each time the
        // screen returns to the foreground.
        groupAdapter.clear()
        groupAdapter.add(DeviceNameItem())
        groupAdapter.add(AirplayItem())
        groupAdapter.add(StandbyModeItem())
        groupAdapter.add(FirmwareItem())
        groupAdapter.add(GoogleCastItem())
        groupAdapter.add(RemoteControlItem())
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun onItemsClicks(): Observable<GeneralSettingsListItem> =
        this.itemClicksPublishSubject

    override fun showFirmwareUpdate() {
        FirmwareUpdateFragment.newInstance().show(parentFragmentManager, "FirmwareUpdateFragment")
    }
}
