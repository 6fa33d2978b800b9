/*
 * A dialog that asks for a name before the queue is saved as a preset. It implements
 * QueueSavePresenter.View and hands the presenter the save-button clicks and the name text
 * changes. The presenter is registered in onResume and unregistered in onPause. When the presenter
 * asks to save, the dialog opens QueueSaveAddToPresetsFragment with the typed name and closes
 * itself.
 */
package com.miretro.streammagic.home.nowplaying.queue

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.DialogSaveQueueBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.Observable

class QueueSaveDialog : VolumeButtonDialogFragment(), QueueSavePresenter.View {

    private lateinit var dialog: AlertDialog

    private var binding: DialogSaveQueueBinding? = null

    private lateinit var saveButton: Button

    private lateinit var presenter: QueueSavePresenter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        presenter = QueueSavePresenter()
        binding = DialogSaveQueueBinding.inflate(requireActivity().layoutInflater)
        dialog = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_MyTheme)
            .setTitle(R.string.queue_add_queue_to_presets)
            .setView(binding!!.root)
            .setPositiveButton(R.string.button_ok) { _, _ ->
            }
            .create()
            .showWithTextStyle()
        // The button is read only after showWithTextStyle, because AlertDialog creates its buttons
        // only once it has been shown. This field must be set before onResume subscribes to its
        // clicks.
        saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the binding cleared, onNameTextChanged returns an empty observable instead of
        // touching a released view.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Unregistering before dismissing stops click and text subscriptions from reaching a
        // dialog that is going away. The dialog is not kept when the screen is paused.
        presenter.unregister()
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onSaveClicked(): Observable<Unit> = saveButton.clicks()

    override fun onNameTextChanged(): Observable<CharSequence> =
        binding?.saveQueueEditText?.textChanges() ?: Observable.empty()

    override fun enableSaveButton(enable: Boolean) {
        saveButton.isEnabled = enable
    }

    override fun saveAsPreset(name: String) {
        // The next step goes on the parent's fragment manager, so it stays up after this dialog
        // dismisses itself.
        QueueSaveAddToPresetsFragment.newInstance(name).show(parentFragmentManager, "QueueSaveAddToPresetsFragment")
        dismiss()
    }

    companion object {
        const val TAG: String = "QueueSaveDialog"

        fun newInstance() = QueueSaveDialog()
    }

}
