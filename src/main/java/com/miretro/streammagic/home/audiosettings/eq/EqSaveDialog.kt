/*
 * Shows a dialog that asks for a name and saves the current user EQ bands under it as a new custom
 * preset. onCreateDialog inflates the view binding, builds the dialog and puts its own handler on
 * the positive button, which checks the name length before anything is saved. A valid name goes
 * through addCustomPreset to EqPresetsRepository, and any failure status is passed to the listener
 * that onAttach took from the parent fragment or the host context. The binding is cleared in
 * onDestroyView.
 */
package com.miretro.streammagic.home.audiosettings.eq

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.DialogEqSaveBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.home.audiosettings.eq.model.EqPreset
import com.miretro.streammagic.home.audiosettings.eq.model.EqSaveStatus
import com.miretro.streammagic.home.audiosettings.eq.presets.EqPresetsRepository
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class EqSaveDialog : AppCompatDialogFragment() {

    private var binding: DialogEqSaveBinding? = null
    private var listener: IEqSaveDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogEqSaveBinding.inflate(LayoutInflater.from(this.context))
        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_MyTheme)
            .setTitle(R.string.eq_save_as_a_new_eq_preset)
            .setView(binding?.root)
            .setPositiveButton(R.string.button_ok) { _, _ -> }
            .setNegativeButton(R.string.button_cancel) { _, _ -> }
            .create()
            .showWithTextStyle()


        // Own click listener so the dialog stays open while the name length is invalid
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let { button ->
            button.setOnClickListener {
                Log.d(TAG, "BUTTON_POSITIVE length=${binding?.eqSaveEditText?.text?.length ?: 0}")
                // Only names of 1 to 20 characters are saved. An empty field does nothing, so the
                // dialog stays open. The input filter already stops typing past 20.
                if ((binding?.eqSaveEditText?.text?.length ?: 0) in (1..MAX_LENGTH)) {
                    Log.d(TAG, "addCustomPreset ${binding?.eqSaveEditText?.text}")
                    val saveStatus = addCustomPreset(binding?.eqSaveEditText?.text.toString())
                    // SUCCESS falls to the empty branch and reports nothing, while each FAIL
                    // variant is forwarded to the listener.
                    when (saveStatus) {
                        EqSaveStatus.FAIL, EqSaveStatus.FAIL_LIMIT_REACHED, EqSaveStatus.FAIL_DUPLICATE_NAME -> listener?.showSaveError(saveStatus)
                        else -> {}
                    }
                    // The dialog closes after any save attempt with a valid length, whether it
                    // succeeded or failed.
                    this.dismiss()
                }
            }
        }


        binding?.eqSaveTextInputLayout?.counterMaxLength = MAX_LENGTH
        // The counter shows the limit, and the LengthFilter cuts off any input beyond MAX_LENGTH.
        binding?.eqSaveEditText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_LENGTH))


        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface wins over the host context, and if
        // neither implements it the listener stays null.
        listener = if (parentFragment is IEqSaveDialogListener) {
            parentFragment as IEqSaveDialogListener
        } else {
            context as? IEqSaveDialogListener
        }
    }

    /**
     * Returns FAIL when there is no current user EQ value or its bands are null. Otherwise it
     * wraps the bands in a CUSTOM preset with the given name and returns the repository's status.
     */
    private fun addCustomPreset(name: String): EqSaveStatus =
        StreamMagicHome.audioController.userEqObservable().value?.bands?.let {
            EqPreset(
                EqPresetId.CUSTOM.toString(),
                it,
                name
            )
        }?.let {
            EqPresetsRepository.addCustomPreset(
                it
            )
        } ?: EqSaveStatus.FAIL

    companion object {
        const val TAG = "EqSaveDialog"

        /**
         * Used both by the length check on the positive button and by the counter and input
         * filter.
         */
        private const val MAX_LENGTH = 20
    }
}
