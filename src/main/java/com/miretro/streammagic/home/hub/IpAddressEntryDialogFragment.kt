package com.miretro.streammagic.home.hub

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.util.PatternsCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.DialogIpEntryBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Written from its caller (DevicePickerFragment), DialogIpEntryBinding and IpAddressDiscovery:
 * asks for a unit's IP address and hands a valid one to the unit monitor's IP discovery, which
 * adds the unit to the list if one answers there.
 */
class IpAddressEntryDialogFragment : VolumeButtonDialogFragment() {
    private var binding: DialogIpEntryBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogIpEntryBinding.inflate(requireActivity().layoutInflater)
        this.binding = binding
        // AlertDialog.getButton gives null before the dialog is shown. The ?. then leaves the
        // default button, which closes the dialog on every click.
        val dialog = MaterialAlertDialogBuilder(
            requireContext(),
            R.style.MaterialAlertDialog_MyTheme
        ).setTitle(R.string.devices_enter_ip_address)
            .setView(binding.root)
            .setPositiveButton(R.string.button_add, null)
            .setNegativeButton(R.string.button_cancel, null)
            .create()
            .showWithTextStyle()
        // Replacing the listener keeps the dialog open on invalid input.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            // Trimming stops pasted spaces from failing the pattern; null text counts as empty.
            val address = binding.ipEntryEditText.text?.toString()?.trim() ?: ""
            when {
                address.isEmpty() ->
                    binding.ipEntryTextInputLayout.error = getString(R.string.login_this_field_is_required)
                !PatternsCompat.IP_ADDRESS.matcher(address).matches() ->
                    binding.ipEntryTextInputLayout.error = getString(R.string.devices_invalid_ip_address)
                else -> {
                    // This clears an earlier error before the dialog closes.
                    binding.ipEntryTextInputLayout.error = null
                    // Whether a unit answers at that address is found later by discovery; the
                    // dialog closes either way.
                    StreamMagicHome.unitMonitor.ipAddressDiscovery.addDevice(address)
                    dismiss()
                }
            }
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
