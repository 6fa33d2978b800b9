/*
 * Shows a dialog where the user names a new Airable playlist, while an
 * AirableCreatePlaylistPresenter built from the path argument supplies the behaviour. The fragment
 * passes the presenter the name text changes and create button clicks, and the presenter's calls
 * toggle the button and spinner. Results and errors go to the parent fragment or host activity,
 * and then the dialog closes. The presenter is registered in onResume and unregistered in onPause,
 * which also dismisses the dialog.
 */
package com.miretro.streammagic.library.airable.playlists

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.os.bundleOf

import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.DialogCreatePlaylistBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.Observable

class AirableCreatePlaylistFragment : VolumeButtonDialogFragment(), AirableCreatePlaylistPresenter.View {

    companion object {
        private const val PATH = "path"

        fun newInstance(path: String) = AirableCreatePlaylistFragment().apply {
            arguments = bundleOf(PATH to path)
        }
    }

    private lateinit var presenter: AirableCreatePlaylistPresenter
    private lateinit var playlistListener: IAirablePlaylistListener
    private lateinit var createButton: Button

    private var binding: DialogCreatePlaylistBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Created here because onCreateDialog runs before onResume, where the presenter is first
        // registered.
        presenter = AirableCreatePlaylistPresenter(arguments?.getString(PATH) ?: "")

        binding = DialogCreatePlaylistBinding.inflate(layoutInflater)

        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_MyTheme).setTitle(R.string.qobuz_add_to_a_new_playlist)
        val dialog = builder
            .setView(binding?.root)
            .setPositiveButton(R.string.qobuz_create) { _, _ -> }
            .create()
            .showWithTextStyle()

        // The header's collaborative and public options are hidden in this dialog.
        binding?.header?.apply {
            collaborativeCheckBox?.visibility = View.GONE
            collaborativeTextView?.visibility = View.GONE
            publicCheckBox?.visibility = View.GONE
            publicTextView?.visibility = View.GONE
        }

        createButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred over the host activity; if neither implements the
        // listener, attaching fails with ClassCastException.
        playlistListener = when {
            parentFragment is IAirablePlaylistListener -> parentFragment as IAirablePlaylistListener
            context is IAirablePlaylistListener -> context
            else -> throw ClassCastException("$context must implement IAirablePlaylistListener")
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
        // Dismissed on every pause, so the dialog is not shown again when the screen resumes.
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onCreateClicked(): Observable<Unit> = createButton.clicks()

    /**
     * Falls back to an empty stream once the view is destroyed and the binding cleared.
     */
    override fun onNameTextChanged(): Observable<CharSequence> = binding?.header?.editPlaylistEditText?.textChanges() ?: Observable.empty()

    override fun enableCreateButton(enable: Boolean) {
        createButton.isEnabled = enable
    }

    override fun showStatusAndDismiss(message: String) {
        playlistListener.showPlaylistCreateResult(message)
        dismiss()
    }

    override fun showLoading(show: Boolean) {
        binding?.createPlaylistProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Errors reach the listener the same way a success does, carrying a generic error text.
     */
    override fun showError() {
        val message = getString(R.string.misc_error)
        showStatusAndDismiss(message)
    }
}
