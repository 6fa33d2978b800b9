/*
 * Shows the create-playlist dialog and acts as the View for `QobuzCreatePlaylistPresenter`,
 * exposing the name field, the public and collaborative checkboxes and the create button as Rx
 * streams. The track comes from the fragment arguments and is handed to the presenter in
 * `onCreateDialog`. The presenter is registered in `onResume` and unregistered in `onPause`, which
 * also dismisses the dialog. Creation results go to the listener chosen in `onAttach` and then
 * close the dialog.
 */
package com.miretro.streammagic.library.qobuz.playlists

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.DialogCreatePlaylistBinding
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.model.Constants
import com.miretro.streammagic.qobuz.model.Track
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class QobuzCreatePlaylistDialogFragment : VolumeButtonDialogFragment(), QobuzCreatePlaylistPresenter.View {

    companion object {

        private const val TRACK = "track"

        /**
         * The track is stored as a Serializable argument, so it is rebuilt from the Bundle
         * whenever the fragment is recreated.
         */
        fun newInstance(track: Track?): DialogFragment = QobuzCreatePlaylistDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable(TRACK, track)
            }
        }
    }

    /**
     * The binding is cleared in `onDestroyView`; after that, the stream getters return empty
     * observables and the setters do nothing.
     */
    private var binding: DialogCreatePlaylistBinding? = null

    private var track: Track? = null

    private lateinit var presenter: QobuzCreatePlaylistPresenter

    private lateinit var createPlaylistListener: IQobuzCreatePlaylistListener

    /**
     * This is set in `onCreateDialog` from the shown dialog, so `onCreateClicked` and
     * `enableCreateButton` must not run before the dialog exists.
     */
    private lateinit var createButton: Button

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            track = it.getSerializable(TRACK) as Track?
        }
        // The presenter is built here but only registered in `onResume`, which comes after the
        // dialog has been created.
        presenter = QobuzCreatePlaylistPresenter(track)
        binding = DialogCreatePlaylistBinding.inflate(layoutInflater)
        // Clicks on the positive button are handled through onCreateClicked()
        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog_MyTheme)
            .setTitle(R.string.qobuz_add_to_a_new_playlist)
            .setView(binding?.root)
            .setPositiveButton(R.string.qobuz_create) { _, _ -> }
            .create().showWithTextStyle()
        createButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the host context; if neither implements the
        // interface, attaching fails, so the listener is always set once attach completes.
        createPlaylistListener = when {
            parentFragment is IQobuzCreatePlaylistListener -> {
                parentFragment as IQobuzCreatePlaylistListener
            }
            context is IQobuzCreatePlaylistListener -> {
                context
            }
            else -> {
                throw ClassCastException("$context must implement IQobuzCreatePlaylistListener")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The presenter is unregistered before dismissing, so no subscription pushes updates into
        // a dialog that is going away.
        presenter.unregister()
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onCreateClicked(): Observable<Unit> {
        // Debounce emits only after taps stop for `BUTTON_DEBOUNCE_MS`, so a burst of taps becomes
        // a single create request; RxJava delivers it on the computation scheduler.
        return createButton.clicks().debounce(Constants.BUTTON_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
    }

    override fun onNameTextChanged(): Observable<CharSequence> {
        // RxBinding's `textChanges` emits the current text as soon as it is subscribed, so the
        // presenter sees the initial name without waiting for typing.
        return binding?.header?.editPlaylistEditText?.let {
            it.textChanges()
        } ?: Observable.empty()
    }

    override fun onPublicCheckedChanged(): Observable<Boolean> {
        // `checkedChanges` also emits the current state on subscription.
        return binding?.header?.publicCheckBox?.let {
            it.checkedChanges()
        } ?: Observable.empty()
    }

    override fun onCollaborativeCheckedChanged(): Observable<Boolean> {
        return binding?.header?.collaborativeCheckBox?.let {
            it.checkedChanges()
        } ?: Observable.empty()
    }

    override fun enableCreateButton(enable: Boolean) {
        createButton.isEnabled = enable
    }

    override fun showSuccessAndDismiss(trackName: String?, playlistName: String?) {
        // The listener is notified before the dialog is dismissed.
        createPlaylistListener.showPlaylistCreationSuccess(trackName, playlistName)
        dismiss()
    }

    override fun showFailureAndDismiss(playlistName: String?) {
        createPlaylistListener.showPlaylistCreationFail(playlistName)
        dismiss()
    }

    override fun enableCollaborativeItem(enable: Boolean) {
        // The label is enabled or disabled together with the checkbox, so the two always look the
        // same.
        binding?.header?.collaborativeCheckBox?.isEnabled = enable
        binding?.header?.collaborativeTextView?.isEnabled = enable
    }

    override fun uncheckCollaborativeItem() {
        // Unchecking it makes `checkedChanges` emit false, which feeds the change back to the
        // presenter.
        binding?.header?.collaborativeCheckBox?.isChecked = false
    }

    override fun showLoading(show: Boolean) {
        binding?.createPlaylistProgressBar?.isVisible = show
    }
}
