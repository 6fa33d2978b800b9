/*
 * Shows a dialog for editing one input source: its display name when it can be renamed, whether it
 * can be selected in the UI, and its TV optimisation and power control settings when the source
 * has them. getInstance stores the InputSource in the arguments, onCreate restores it, and
 * onAttach takes the host activity as the ISourceChangedListener. onCreateDialog first fills the
 * shared dialog_manage_source layout from the source's current values. On Save it reads each
 * control back into a SourceConfigItem and reports it, together with the chosen display name, as a
 * SourceSelection.
 */
package com.miretro.streammagic.home.managesources

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.miretro.streammagic.R
import com.miretro.streammagic.home.model.SourceSelection
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.PowerControl
import com.miretro.streammagic.smoip.model.SourceConfigItem
import com.miretro.streammagic.smoip.model.TvOptimised
import com.miretro.streammagic.utils.InputSourceUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

class EditSourceDialogFragment : AppCompatDialogFragment() {

    private lateinit var inputSource: InputSource
    private lateinit var sourceChangedListener: ISourceChangedListener

    companion object {

        /**
         * Arguments key for the InputSource passed from getInstance to onCreate.
         */
        private const val INPUT_SOURCE = "item_title"

        fun getInstance(inputSource: InputSource): EditSourceDialogFragment {
            return EditSourceDialogFragment().apply {
                arguments = bundleOf(INPUT_SOURCE to inputSource)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputSource = arguments?.get(INPUT_SOURCE) as InputSource
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreate; the host must implement ISourceChangedListener or attaching
        // throws.
        sourceChangedListener = if (context is ISourceChangedListener) {
            context
        } else {
            throw ClassCastException("$context must implement ISourceChangedListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(inputSource.name)
            .setIcon(InputSourceUtils.getSourceDrawable(inputSource))
            .setView(R.layout.dialog_manage_source)
            .setPositiveButton(R.string.misc_save) { dialog: DialogInterface, _: Int ->
                val alertDialog = dialog as AlertDialog
                // Both switch rows reuse one inner layout with the same switch id, so each switch
                // is found through its own container first. A plain lookup by id could return the
                // other row's switch.
                val tvOptimisedSwitch: SwitchCompat? =
                    alertDialog.findViewById<ConstraintLayout>(R.id.manage_source_tv_optimised_switch)
                        ?.findViewById(R.id.edit_source_switch_switch)
                // Only the adjustable states ON and OFF take the switch value. FIXED_ON, FIXED_OFF
                // or no setting give null; for example, a FIXED_ON source saves tvOptimised = null
                // while its row stays hidden.
                val tvOptimisedResult =
                    when (inputSource.tvOptimised) {
                        TvOptimised.ON, TvOptimised.OFF -> {
                            if (tvOptimisedSwitch?.isChecked == true) TvOptimised.ON else TvOptimised.OFF
                        }

                        else -> null
                    }

                val powerControlSwitch: SwitchCompat? =
                    alertDialog.findViewById<ConstraintLayout>(R.id.manage_source_power_control_switch)
                        ?.findViewById(R.id.edit_source_switch_switch)
                // Power control follows the same rule: ON or OFF follow the switch, and any other
                // value, including null, saves null.
                val powerControlResult =
                    when (inputSource.powerControl) {
                        PowerControl.ON, PowerControl.OFF -> {
                            if (powerControlSwitch?.isChecked == true) PowerControl.ON else PowerControl.OFF
                        }

                        else -> null
                    }

                val nameEditText: TextInputLayout? =
                    alertDialog.findViewById(R.id.manage_source_textinputlayout)
                val nameResult = nameEditText?.editText?.text?.toString()
                val switch: SwitchCompat? =
                    alertDialog.findViewById(R.id.manage_source_ui_visibility_switch)
                // If the visibility switch is missing, the source is saved as not selectable.
                val isSourceVisible = switch?.isChecked ?: false

                // A name that is empty or only whitespace falls back to the default, so clearing
                // the field saves defaultName.
                val displayName = if (nameResult.isNullOrBlank()) inputSource.defaultName else nameResult

                // The name is only sent for namable sources. displayName still goes to the
                // listener either way, so the label has a value even when the config leaves the
                // name unset.
                val newConfig = SourceConfigItem(
                    id = inputSource.id,
                    name = if (inputSource.isNamable) displayName else null,
                    isUiSelectable = isSourceVisible,
                    tvOptimised = tvOptimisedResult,
                    powerControl = powerControlResult,
                )

                sourceChangedListener.onSourceChanged(
                    SourceSelection(
                        displayName,
                        newConfig,
                    )
                )
            }
            .create()
            .apply {
                // Shown first so the layout is inflated; findViewById returns null before that.
                show()

                // The name field is only shown for namable sources, with the default name as
                // placeholder and the current name filled in, so saving without edits keeps the
                // current name.
                if (inputSource.isNamable) {
                    with(findViewById<TextInputLayout>(R.id.manage_source_textinputlayout)) {
                        this?.visibility = View.VISIBLE
                        this?.placeholderText = inputSource.defaultName
                        this?.editText?.setText(inputSource.name)
                    }
                }

                // Sets the visibility switch from isUiSelectable.
                with(findViewById<SwitchCompat>(R.id.manage_source_ui_visibility_switch)) {
                    this?.isChecked = inputSource.isUiSelectable
                }

                // When the source has no TV optimisation setting, this row keeps its layout
                // defaults.
                inputSource.tvOptimised?.let { tvOptimised ->
                    // TV Optimisation
                    with(findViewById<ConstraintLayout>(R.id.manage_source_tv_optimised_switch)) {
                        // Fixed states hide the row so the user cannot change them, which matches
                        // the save handler turning them into null.
                        this?.visibility = when (tvOptimised) {
                            TvOptimised.ON, TvOptimised.OFF -> View.VISIBLE
                            TvOptimised.FIXED_ON, TvOptimised.FIXED_OFF -> View.GONE
                        }
                        this?.findViewById<SwitchCompat?>(R.id.edit_source_switch_switch)
                            ?.apply {
                                // The switch also follows fixed values even while hidden: FIXED_ON
                                // checks it just as ON does.
                                isChecked = when (tvOptimised) {
                                    TvOptimised.ON, TvOptimised.FIXED_ON -> true
                                    TvOptimised.OFF, TvOptimised.FIXED_OFF -> false
                                }
                            }
                    }
                }
                // Power control
                inputSource.powerControl?.let { powerControl ->
                    with(findViewById<ConstraintLayout>(R.id.manage_source_power_control_switch)) {
                        // This row reuses the same switch layout, so its description and label are
                        // replaced with power control text. It is shown for any non-null value,
                        // and its switch is checked only for ON.
                        this?.visibility = View.VISIBLE
                        this?.findViewById<TextView>(R.id.edit_source_switch_description)
                            ?.setText(R.string.manage_sources_tv_power_control_description)
                        this?.findViewById<SwitchCompat?>(R.id.edit_source_switch_switch)
                            ?.apply {
                                isChecked = powerControl == PowerControl.ON
                                setText(R.string.manage_sources_tv_power_control)
                            }
                    }
                }
            }
    }
}
