/*
 * Shows a dialog listing the playlists an item can be added to, along with a row for creating a
 * new playlist. The presenter is built from the path argument, and this fragment implements its
 * view methods, such as clear, addCreateItem, addItems, showLoading and showEmpty. User choices
 * are exposed as two click observables. The presenter is registered in onResume and unregistered
 * in onPause, which also dismisses the dialog. Results and errors go to a snackbar on the host
 * found in onAttach, and then the dialog closes.
 */
package com.miretro.streammagic.library.airable.playlists

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.BasicAction
import com.miretro.streammagic.airable.model.Option
import com.miretro.streammagic.common.VolumeButtonDialogFragment
import com.miretro.streammagic.databinding.FragmentAirableAddToPlaylistBinding
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.library.airable.groupie.BasicActionItem
import com.miretro.streammagic.library.airable.groupie.OptionItem
import com.miretro.streammagic.library.airable.groupie.PlaylistSeparatorItem
import com.miretro.streammagic.library.airable.model.BasicActionId
import com.miretro.streammagic.library.airable.model.BasicActionWithId
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Fragment allowing a playlist to be chosen for adding to
 */
class AirableAddToPlaylistFragment : VolumeButtonDialogFragment(), AirableAddToPlaylistPresenter.View, IAirablePlaylistListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so view updates use safe calls and do
     * nothing when no view exists.
     */
    private var binding: FragmentAirableAddToPlaylistBinding? = null
    private lateinit var presenter: AirableAddToPlaylistPresenter
    /**
     * Assigned in onAttach and read by showStatusAndDismiss.
     */
    private lateinit var snackbarHostInterface: SnackbarHostInterface
    /**
     * Owned by the fragment rather than the view; the click listener set in onCreate and every
     * list method share this one adapter.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    // reflect item clicks as RX events
    private val optionPublishSubject: PublishSubject<Option> = PublishSubject.create()
    /**
     * A PublishSubject keeps no history, so clicks made while nothing is subscribed are lost.
     */
    override fun onPlaylistSelected(): Observable<Option> = optionPublishSubject

    private val createPlaylistPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    override fun onCreatePlaylistSelected(): Observable<Unit> = createPlaylistPublishSubject

    companion object {
        private const val PATH = "path"

        /**
         * A null path is stored as is, and onCreate later reads it back as an empty string.
         */
        fun newInstance(path: String?) = AirableAddToPlaylistFragment().apply {
            arguments = bundleOf(PATH to path)
        }
    }

    // pass the directory path over to the presenter to manage
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme_DayNight)
        presenter = AirableAddToPlaylistPresenter(arguments?.getString(PATH) ?: "")
        // Any other item type, such as the separator, is ignored on click.
        groupAdapter.setOnItemClickListener { item, _ ->
            when (item) {
                is OptionItem -> optionPublishSubject.onNext(item.option)
                is BasicActionItem -> createPlaylistPublishSubject.onNext(Unit) // show input for new playlist name
            }
        }
    }

    // Ensure either the parent or the activity implement the proper interface
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so a hosting fragment takes precedence over the
        // activity.
        snackbarHostInterface = if (parentFragment is SnackbarHostInterface) {
            parentFragment as SnackbarHostInterface
        } else if (context is SnackbarHostInterface) {
            context
        } else throw ClassCastException("$context must implement SnackbarHostInterface")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe calls skip the animation setting when there is no dialog or window.
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAirableAddToPlaylistBinding.inflate(inflater, container, false).also { binding ->
            binding.addToPlaylistToolbar?.setNavigationIcon(R.drawable.ic_close)
            binding.addToPlaylistToolbar?.setNavigationOnClickListener { dismiss() }
            binding.addToPlaylistRecyclerView?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = groupAdapter
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
        // The presenter is unregistered before the dialog is dismissed, so the dialog is not kept
        // once the screen is paused.
        dismiss()
    }

    // show the dialog to create a new playlist
    override fun showCreatePlaylist(path: String) {
        childFragmentManager.also {
            // Showing it with this fragment's child manager makes this fragment its parent
            // fragment.
            AirableCreatePlaylistFragment.newInstance(path).show(it, "AirableCreatePlaylist")
        }
    }

    override fun showLoading(show: Boolean) {
        binding?.addToPlaylistProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    // option to create a new playlist
    override fun addCreateItem() {
        // The create row is a BasicActionItem tagged CREATE_PLAYLIST, and it is followed by a
        // separator.
        groupAdapter.add(BasicActionItem(BasicActionWithId(BasicAction(getString(R.string.qobuz_add_to_a_new_playlist), null), BasicActionId.CREATE_PLAYLIST)))
        groupAdapter.add(PlaylistSeparatorItem())
    }

    // populate the adapter with playlists (which are a form of [Option]) from the presenter
    override fun addItems(options: List<Option>) {
        // Rows are appended after any existing ones; clear removes everything, including the
        // create row and separator.
        groupAdapter.addAll(options.map { OptionItem(it) })
    }

    override fun clear() {
        groupAdapter.clear()
    }

    // present a snackbar and then dismiss
    override fun showPlaylistCreateResult(message: String) {
        showStatusAndDismiss(message)
    }

    // present an error snackbar and then dismiss
    override fun showError() {
        showStatusAndDismiss(getString(R.string.misc_error))
    }

    override fun showStatusAndDismiss(message: String) {
        // If the host has no view, no snackbar is shown, but the dialog is still dismissed.
        snackbarHostInterface.viewForSnackbar?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG)
                .addCallback(snackbarHostInterface.callback)
                .show()
        }
        dismiss()
    }

    // option to show the empty text overlay if there are no playlists
    override fun showEmpty(show: Boolean) {
        binding?.addToPlaylistNoContentTextView?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
