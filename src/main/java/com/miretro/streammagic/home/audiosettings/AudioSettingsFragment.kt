/*
 * A full-screen dialog lists audio settings cards whose taps open their own settings dialogs.
 * AudioSettingsPresenter drives the list through the View callbacks below. It can empty the list,
 * append cards in the order it calls the add methods, and push subtitle text into the four cards.
 * The cards are built in onViewCreated, and the presenter is attached only between onResume and
 * onPause. So every presenter callback arrives after the cards exist and while the view binding is
 * set.
 */
package com.miretro.streammagic.home.audiosettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentAudioSettingsBinding
import com.miretro.streammagic.extensions.roundToStep
import com.miretro.streammagic.home.audiosettings.balance.BalanceFragment
import com.miretro.streammagic.home.audiosettings.eq.EqFragment
import com.miretro.streammagic.home.audiosettings.eq.model.EqPreset
import com.miretro.streammagic.home.audiosettings.roomcompensation.RoomCompensationFragment
import com.miretro.streammagic.home.audiosettings.speakerplacement.SpeakerPlacementFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class AudioSettingsFragment : VolumeButtonDialogFragment(), AudioSettingsPresenter.View {
    /**
     * One presenter lives as long as this fragment instance. It is registered and unregistered on
     * every resume and pause.
     */
    private val presenter = AudioSettingsPresenter()

    /**
     * The adapter is created with the fragment and attached to the RecyclerView each time the view
     * is built.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Reading any of these lateinit cards before onViewCreated assigns it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var eqItem: AudioSettingsCardItem
    private lateinit var balanceItem: AudioSettingsCardItem
    private lateinit var speakerPlacementItem: AudioSettingsCardItem
    private lateinit var roomCompensationItem: AudioSettingsCardItem

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentAudioSettingsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows the dialog with no frame, styled with the app's day/night theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme_DayNight)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the fragment has no dialog, this chain resolves to null and no animation is set.
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        // Inflate the layout for this fragment
        binding = FragmentAudioSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment itself may
        // live on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.audioSettingsToolbar?.setNavigationOnClickListener { dismiss() }

        binding?.audioSettingsRecyclerview?.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = groupAdapter
        }
        // Each tap creates a new dialog fragment and shows it through parentFragmentManager under
        // a fixed tag.
        eqItem = AudioSettingsCardItem(R.string.eq_equaliser_title) {
            EqFragment.newInstance().show(parentFragmentManager, "EqFragment")
        }
        balanceItem = AudioSettingsCardItem(R.string.balance_title) {
            BalanceFragment.newInstance().show(parentFragmentManager, "BalanceFragment")
        }
        speakerPlacementItem = AudioSettingsCardItem(R.string.speaker_placement_title) {
            SpeakerPlacementFragment.newInstance().show(parentFragmentManager, "SpeakerPlacementFragment")
        }
        roomCompensationItem = AudioSettingsCardItem(R.string.room_compensation_title) {
            RoomCompensationFragment.newInstance().show(parentFragmentManager, "RoomCompensationFragment")
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here means presenter updates only reach a resumed fragment whose cards are
        // already built.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun clear() {
        // Emptying the adapter lets the presenter rebuild the list from scratch. The card objects
        // are kept, so re-adding them reuses their current subtitles.
        groupAdapter.clear()
    }

    override fun addEqItem() {
        groupAdapter.add(eqItem)
    }

    override fun addBalanceItem() {
        groupAdapter.add(balanceItem)
    }

    override fun addSpeakerPlacementItem() {
        groupAdapter.add(speakerPlacementItem)
    }

    override fun addRoomCompensationItem() {
        groupAdapter.add(roomCompensationItem)
    }

    override fun addInfoTextItem() {
        val audioInfoText = getString(R.string.audio_settings_info)
        groupAdapter.add(AudioSettingsTextItem(audioInfoText))
    }

    override fun showDistanceText(distance: Float) {
        // The distance goes through roundToStep with a step of 0.5, and the Float's string form
        // fills the format argument.
        val roundedD = distance.roundToStep(0.5f).toString()
        speakerPlacementItem.setSubtitle(getString(R.string.room_settings_distance, roundedD))
    }

    override fun showMaxDistanceText(distance: Float) {
        val roundedD = distance.roundToStep(0.5f).toString()
        speakerPlacementItem.setSubtitle(getString(R.string.room_settings_distance_more_than, roundedD))
    }

    override fun showSpeakerPlacementOff() {
        speakerPlacementItem.setSubtitle(getString(R.string.misc_off))
    }

    override fun showRoomCompensationEnabled(enabled: Boolean) {
        roomCompensationItem.setSubtitle(getString(if (enabled) R.string.misc_on else R.string.misc_off))
    }

    override fun showEqSettingPreset(preset: EqPreset) {
        // requireContext throws if the fragment is detached, unlike showEqSettingOnOff, which uses
        // the nullable context.
        eqItem.setSubtitle(preset.toDisplayString(requireContext()))
    }

    override fun showEqSettingOnOff(on: Boolean) {
        // With no context, getString is skipped and the null subtitle hides the subtitle line.
        eqItem.setSubtitle(context?.getString(if (on) R.string.misc_on else R.string.misc_off))
    }

    override fun updateBalanceSubtitle(balance: Int, isDisabled: Boolean) {
        // The disabled flag wins over the value. When balance is enabled, -3 gives the left text,
        // 5 gives the right text and 0 gives centre.
        val summary = if (isDisabled)
            getString(R.string.balance_disabled)
        else if (balance < 0)
            getString(R.string.balance_left_long)
        else if (balance > 0)
            getString(R.string.balance_right_long)
        else
            getString(R.string.balance_centre)
        balanceItem.setSubtitle(summary)
    }

    companion object {
        const val TAG = "AudioSettingsFragment"
        fun newInstance(): AudioSettingsFragment {
            return AudioSettingsFragment()
        }
    }
}
