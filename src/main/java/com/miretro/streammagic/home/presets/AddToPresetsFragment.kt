/*
 * Shows a bottom sheet that lists the associated unit's preset slots and lets the user pick one to
 * save into. Subclasses supply the presenter through getPresenter() and may replace the title and
 * subtitle. Row clicks feed presetSlotSelectedPublishSubject and the overwrite dialog's buttons
 * feed overwriteConfirmPublishSubject. The presenter subscribes to both between onResume and
 * onPause, and it answers through addPresets, showLoading, showOverwriteDialog, showSuccess and
 * showError. Result snackbars are posted on a host view found in onAttach, not on the sheet's own
 * view.
 */
package com.miretro.streammagic.home.presets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.databinding.FragmentAddToPresetBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.home.presets.groupie.PresetListItem
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class AddToPresetsFragment : VolumeButtonBottomSheetDialogFragment(), AddToPresetsPresenter.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so showLoading's null-safe calls do
     * nothing when the presenter answers after the view is gone.
     */
    private var binding: FragmentAddToPresetBinding? = null

    /**
     * A PublishSubject emits only to current subscribers, so clicks made while the presenter is
     * unregistered (after onPause) are dropped.
     */
    private val presetSlotSelectedPublishSubject: PublishSubject<Preset> = PublishSubject.create()
    private val presetsAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Resolved in onAttach; showSuccess and showError both post through it.
     */
    private lateinit var snackbarHostInterface: SnackbarHostInterface
    private lateinit var addToPresetsPresenter: AddToPresetsPresenter
    /**
     * Emits true for OK and false for Cancel; closing the cancelable dialog with back or an
     * outside tap emits nothing.
     */
    private val overwriteConfirmPublishSubject: PublishSubject<Boolean> = PublishSubject.create()

    override fun onPresetSlotSelected(): Observable<Preset> = presetSlotSelectedPublishSubject

    @StringRes
    open fun getTitle(): Int = R.string.add_to_presets

    /**
     * Passes null as the format argument when no unit is associated.
     */
    open fun getSubtitle(): String = getString(
            R.string.add_to_preset_instruction_text,
            StreamMagicHome.associatedUnit.getUnit()?.name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained in onCreate so it exists before onResume calls register on it.
        addToPresetsPresenter = getPresenter()
        // Only PresetListItem rows forward their preset; any other item type is ignored.
        presetsAdapter.setOnItemClickListener { item: Item<*>, _ ->
            if (item is PresetListItem) {
                presetSlotSelectedPublishSubject.onNext(item.preset)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Searches the direct parent fragment first, then the grandparent, then the hosting
        // context; the first match wins, and if none matches attaching fails with
        // ClassCastException.
        snackbarHostInterface = (parentFragment as? SnackbarHostInterface
                ?: (parentFragment?.parentFragment as? SnackbarHostInterface)
                ?: context as? SnackbarHostInterface)
                ?: throw ClassCastException("$context must implement SnackbarHostInterface")
    }

    override fun onResume() {
        super.onResume()
        // Registering subscribes the presenter to this view's subjects and starts a fresh preset
        // fetch; onPause undoes it.
        addToPresetsPresenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        addToPresetsPresenter.unregister()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddToPresetBinding.inflate(inflater, container, false)
        binding?.apply {

            addToPresetsRecyclerview.layoutManager = LinearLayoutManager(context)
            addToPresetsRecyclerview.adapter = presetsAdapter

            addToPresetsTitleTextView.setText(getTitle())
            addToPresetsTextView.text = getSubtitle()
        }
        // Cannot be null here because it was assigned a few lines above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Items replace any previous set; each register refetches, so a repeated resume shows the
     * latest slots once.
     */
    override fun addPresets(presetList: Array<Preset>) {
        presetsAdapter.clear()
        for (preset in presetList) {
            presetsAdapter.add(PresetListItem(preset))
        }
    }

    override fun showSuccess(presetNumber: String) {
        val snackbar = Snackbar.make(
                snackbarHostInterface.viewForSnackbar,
                getString(R.string.preset_saved_on_unit, presetNumber, StreamMagicHome.associatedUnit.getUnit()?.name),
                Snackbar.LENGTH_LONG)
        // The host's callback is attached so the host sees this snackbar's show and dismiss
        // events.
        snackbar.addCallback(snackbarHostInterface.callback).show()

        // On success, this sheet and any other bottom sheets under the parent are closed.
        dismissAllBottomSheetDialogs()
    }

    private fun dismissAllBottomSheetDialogs() {
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_HIDDEN

        // Dismisses every BottomSheetDialogFragment registered with the parent fragment's own
        // manager; without a parent fragment, only this sheet is hidden.
        var parentFragmentManager = parentFragment?.parentFragmentManager
        parentFragmentManager?.fragments?.forEach { fragment: Fragment ->
            run {
                if (fragment is BottomSheetDialogFragment) {
                    fragment.dismiss()
                }
            }
        }
    }

    override fun showLoading(loading: Boolean) {
        // Null-safe so a late answer after onDestroyView does nothing.
        if (loading) binding?.addToPresetsProgressBar?.show() else binding?.addToPresetsProgressBar?.hide()
    }

    override fun showError() {
        val snackbar = Snackbar.make(
                snackbarHostInterface.viewForSnackbar,
                getString(R.string.preset_save_failed),
                Snackbar.LENGTH_LONG
        )
        snackbar.addCallback(snackbarHostInterface.callback).show()
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun showOverwriteDialog(name: String?, target: Preset?) {
        // A non-null name selects the longer message that includes it; otherwise the short form is
        // used. A missing target formats as an empty name and id 0.
        val confirmString = name?.let {
            getString(
                    R.string.presets_overwrite_preset_subtitle,
                    target?.name ?: "", target?.id ?: 0, it)
        } ?: getString(
                R.string.presets_overwrite_preset_subtitle_short,
                target?.name ?: "", target?.id ?: 0)

        val overwriteDialog: AlertDialog =
                VolumeButtonDialogBuilder(requireContext())
                        .setTitle(R.string.presets_overwrite_preset_title)
                        .setMessage(confirmString)
                        .setCancelable(true)
                        .setPositiveButton(R.string.button_ok) { _, _ -> overwriteConfirmPublishSubject.onNext(true) }
                        .setNegativeButton(R.string.button_cancel) { _, _ -> overwriteConfirmPublishSubject.onNext(false) }
                        .create()

        overwriteDialog.showWithTextStyle()
    }

    override fun onOverwriteConfirm(): Observable<Boolean> = overwriteConfirmPublishSubject
}
