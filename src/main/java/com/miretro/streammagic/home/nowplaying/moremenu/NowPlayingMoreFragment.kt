/*
 * Shows a bottom-sheet list of actions for the path passed to newInstance and carries out whatever
 * action NowPlayingMorePresenter picks. A click on a row becomes that row's title resource ID, and
 * the ID goes through a PublishSubject that the presenter reads through onItemClicked. The
 * presenter is built in onCreate, registered in onResume and unregistered in onPause; onPause also
 * dismisses the sheet. onAttach looks up host callbacks on the activity, the parent fragment and
 * the grandparent fragment. Any of them may be null, and a null callback's calls are skipped.
 */
package com.miretro.streammagic.home.nowplaying.moremenu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.VolumeButtonBottomSheetDialogFragment
import com.miretro.streammagic.databinding.FragmentQobuzTrackDetailsBinding
import com.miretro.streammagic.home.ILibraryBrowseListener
import com.miretro.streammagic.home.nowplaying.INowPlayingListener
import com.miretro.streammagic.home.nowplaying.moremenu.groupie.MoreMenuHeaderItem
import com.miretro.streammagic.home.nowplaying.moremenu.groupie.MoreMenuItem
import com.miretro.streammagic.home.nowplaying.presets.NowPlayingAddToPresetsFragment
import com.miretro.streammagic.library.airable.IAirableBrowseListener
import com.miretro.streammagic.library.airable.playlists.AirableAddToPlaylistFragment
import com.miretro.streammagic.library.airable.tracks.AirableTrackDetailsFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Fragment shown when the more menu button on the now playing screen is pressed
 * This is a bottom sheet dialog that shows the more menu
 */
class NowPlayingMoreFragment : VolumeButtonBottomSheetDialogFragment(), NowPlayingMorePresenter.View {

    companion object {
        const val TAG = "NowPlayingMoreFragment"
        /**
         * Bundle key shared by newInstance, which writes the path, and onCreate, which reads it.
         */
        private const val PATH = "path"

        /**
         * Create a new instance of the more menu for the given path
         */
        fun newInstance(path: String) = NowPlayingMoreFragment().apply {
            arguments = bundleOf(PATH to path)
        }
    }

    /**
     * Holds the header row and the item rows, which the presenter fills through addHeader and
     * addItem.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private var presenter: NowPlayingMorePresenter? = null
    /**
     * A PublishSubject only reaches subscribers present at emit time, so clicks made while the
     * presenter is not registered are dropped.
     */
    private val itemClickedPublishSubject: PublishSubject<Int> = PublishSubject.create() //on item clicked signaller
    private var libraryBrowseListener : ILibraryBrowseListener? = null
    private var airableBrowseListener : IAirableBrowseListener? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the view methods use ?. so presenter
     * calls after the view is gone do nothing.
     */
    private var binding: FragmentQobuzTrackDetailsBinding? = null
    private var nowPlayingListener : INowPlayingListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the presenter receives an empty path.
        presenter = NowPlayingMorePresenter(arguments?.getString(PATH) ?: "")

        // Only MoreMenuItem rows emit, so the header is not clickable. The value sent is the title
        // resource ID, so two rows with the same title resource cannot be told apart.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is MoreMenuItem) {
                itemClickedPublishSubject.onNext(item.titleResId)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each listener comes from a different owner: the library callback from the host activity,
        // the now-playing callback from the parent fragment, and the Airable callback from the
        // grandparent.
        libraryBrowseListener = if (context is ILibraryBrowseListener) context else null
        nowPlayingListener = if(parentFragment is INowPlayingListener){ parentFragment as INowPlayingListener } else{ null }
        airableBrowseListener = if(parentFragment?.parentFragment is IAirableBrowseListener){ parentFragment?.parentFragment as IAirableBrowseListener } else{ null }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQobuzTrackDetailsBinding.inflate(inflater, container, false)
        val view = binding!!.root

        // The recycler view is nullable in the binding, so if the layout lacks it the list is
        // never set up.
        binding!!.trackDetailsRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Pairs with unregister in onPause, so the presenter is attached only while the sheet is
        // resumed.
        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unregister()
        // Dismissing on pause means the menu is not restored when the screen returns.
        dismiss()
    }

    /**
     * Observable that will be signalled when more menu options are clicked.
     * Presenter will subscribe to this method
     */
    override fun onItemClicked(): Observable<Int> {
        return itemClickedPublishSubject
    }

    /**
     * Clears the menu and shows the header for the more menu
     */
    override fun addHeader(directory: Directory?) {
        // A null directory leaves the current rows untouched. It neither clears them nor adds a
        // header.
        directory?.let {
            groupAdapter.clear()
            groupAdapter.add(MoreMenuHeaderItem())
        }
    }

    override fun addItem(title: Int, titleString: String?) {
        groupAdapter.add(MoreMenuItem(title, titleString))
    }

    override fun showTrackDetails(path: String) {
        // The tag includes the path, so each track gets its own tag. Using childFragmentManager
        // nests the dialog under this sheet.
        AirableTrackDetailsFragment.newInstance(path).show(
            childFragmentManager,
            "AIRABLE:TRACK:$path"
        )
    }

    override fun showAddToPresets() {
        AnalyticsHelper.logEvent(AnalyticsEventType.NOW_PLAYING_ADD_PRESET)
        NowPlayingAddToPresetsFragment.newInstance().show(
            childFragmentManager,
            "ADDPRESET"
        )
    }
    override fun showLoading(loading: Boolean) {
        binding?.trackDetailsProgressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showFailedState() {
        binding?.trackDetailsEmptyTextView?.setText(R.string.qobuz_unable_to_get_track_info)
    }

    override fun hideEmptyTextView() {
        binding?.trackDetailsEmptyTextView?.visibility = View.GONE
    }

    override fun showStatusMessage(message: String?) {
        // A null message is shown as an empty snackbar, which still dismisses the sheet.
        showSnackbar(message ?: "")
    }

    override fun showError(){
        val errorString = getString(R.string.misc_error)
        showSnackbar(errorString)
    }

    /**
     * The snackbar goes through the parent's listener because this sheet is dismissed right after.
     * If no listener was found, the message is lost but the dismiss still happens.
     */
    private fun showSnackbar(string  : String)
    {
        nowPlayingListener?.showSnackBar(string)
        dismiss()
    }

    override fun showAddToPlaylist(path: String) {
        // Shown on parentFragmentManager rather than the child manager, because child fragments
        // would be removed along with this sheet when it dismisses on the next line.
        AirableAddToPlaylistFragment.newInstance(path).show(parentFragmentManager, "AIRABLE_ADD_TO_PRESETS")
        dismiss()
    }

    override fun showAlbum(path: String) {
        // Switches the host to the library tab at the path, closes now playing, then closes this
        // sheet; showArtist runs the same steps.
        libraryBrowseListener?.switchToLibraryTab(path)
        nowPlayingListener?.dismissNowPlaying()
        dismiss()
    }

    override fun showArtist(path: String) {
        libraryBrowseListener?.switchToLibraryTab(path)
        nowPlayingListener?.dismissNowPlaying()
        dismiss()
    }
}
