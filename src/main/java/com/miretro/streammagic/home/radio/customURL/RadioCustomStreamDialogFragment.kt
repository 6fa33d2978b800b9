/*
 * Collects a name and stream address for a custom radio station and checks both when the positive
 * button is pressed. When both are valid, it opens the play-to-device sheet for the new station
 * and closes itself. The binding is created in onCreateDialog and the field is released in
 * onDestroyView. Between onResume and onPause, text-change subscriptions clear the field errors.
 */
package com.miretro.streammagic.home.radio.customURL

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.util.PatternsCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.DialogCustomStreamBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.home.radio.customURL.model.CustomRadioStation
import com.miretro.streammagic.home.radio.customURL.playto.CustomRadioPlayToDeviceFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable

class RadioCustomStreamDialogFragment : VolumeButtonDialogFragment() {
    private var binding: DialogCustomStreamBinding? = null

    /**
     * Holds the text-change subscriptions; it is cleared on each pause so that onResume can add
     * fresh ones without duplicates.
     */
    val compositeDisposable = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The click listener keeps using this instance even after the view is destroyed
        val binding = DialogCustomStreamBinding.inflate(requireActivity().layoutInflater)
        this.binding = binding
        val builder =
            MaterialAlertDialogBuilder(
                requireContext(),
                R.style.MaterialAlertDialog_MyTheme
            ).setTitle(R.string.radio_add_custom_station_title)
                .setView(binding.root)
                .setPositiveButton(R.string.misc_next) { dialog, which ->
                    Toast.makeText(context, "Test", Toast.LENGTH_LONG).show()
                }
                .create()
        // The dialog's buttons only exist once it has been shown, so the listener below is
        // attached after showing it.
        val dialog = builder.showWithTextStyle()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            // Replacing the button's listener overrides the builder's handler and its automatic
            // dismiss, so the dialog stays open while a field is invalid and closes only through
            // dismiss() below.
            setOnClickListener {
                if (binding.customStreamNameEditText.text.isNullOrBlank())
                    binding.customStreamName.apply {
                        error = getString(R.string.login_this_field_is_required)
                    }
                else
                    binding.customStreamName.apply { error = null }
                // The URL field shows one error, checked in order: a blank value gives the
                // required message, then a value that does not match gives the invalid message,
                // and otherwise the error is cleared.
                if (binding.customStreamUrlEditText.text.isNullOrBlank())
                    binding.customStreamUrl.apply {
                        error = getString(R.string.login_this_field_is_required)
                    }
                else if (!PatternsCompat.WEB_URL.matcher(binding.customStreamUrlEditText.text)
                        .matches()
                )
                    binding.customStreamUrl.apply {
                        error = getString(R.string.radio_add_custom_station_invalid_url)
                    }
                else
                    binding.customStreamUrl.apply { error = null }
                // Checks both fields again instead of reading the error state; for example, name
                // "Jazz" with URL "not a url" sets the invalid-URL error and opens nothing.
                if (!binding.customStreamNameEditText.text.isNullOrBlank()
                    && validURL(binding.customStreamUrlEditText.text.toString())
                ) {
                    AnalyticsHelper.logEvent(AnalyticsEventType.SET_CUSTOM_URL)
                    val station = CustomRadioStation(
                        binding.customStreamNameEditText.text.toString(),
                        binding.customStreamUrlEditText.text.toString()
                    )
                    CustomRadioPlayToDeviceFragment.newInstance(
                        station.name, station.url, station, R.menu.radio_add_to_queue_menu
                    ).also {
                        // The tag includes the station name, so each station gets its own tag in
                        // the parent's fragment manager.
                        it.show(parentFragmentManager, "CUSTOM_STATION:" + station.name)
                    }
                    dismiss()
                }
            }
        }
        return dialog
    }

    private fun validURL(value: String) =
        value.isNotBlank() && PatternsCompat.WEB_URL.matcher(value).matches()

    override fun onResume() {
        super.onResume()
        binding?.apply {
            compositeDisposable.add(customStreamNameEditText.textChanges()
                .skipInitialValue()
                .subscribe {
                    if (!it.isNullOrBlank()) customStreamName.error = null
                })
            compositeDisposable.add(customStreamUrlEditText.textChanges()
                .skipInitialValue()
                .subscribe {
                    if (!it.isNullOrBlank()) customStreamUrl.error = null
                })
        }
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the subscriptions but, unlike dispose(), leaves the container usable
        // for the next onResume.
        compositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
