/*
 * Provides the shared screen for Qobuz track lists, with factories that build purchases,
 * favourites, search and artist appears-on subclasses and tag each with a path string. Each
 * subclass supplies its QobuzTracksPresenter through getPresenter, which onCreate calls once. The
 * presenter is registered in onResume and unregistered in onPause, and in between it fills the
 * list through addTracks and clear. Row taps and queue-button taps from every QobuzTrackItem flow
 * into two PublishSubjects, which the presenter reads through onTrackSelected and
 * onInteractionButtonClicked.
 */
package com.miretro.streammagic.library.qobuz.tracks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentLibraryTracksBinding
import com.miretro.streammagic.home.INowPlayingCallback
import com.miretro.streammagic.library.common.LibraryBaseFragment
import com.miretro.streammagic.library.qobuz.groupie.QobuzTrackItem
import com.miretro.streammagic.qobuz.model.Track
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class QobuzTracksFragment : LibraryBaseFragment(), QobuzTracksPresenter.View {

    companion object {
        private const val PATH = "PATH"

        fun newPurchasesTracksInstance(path: String?) : QobuzTracksFragment {
            val fragment = QobuzPurchasesTracksFragment()
            addArgs(fragment, path)
            return fragment
        }

        fun newFavouriteTracksInstance(path: String?) : QobuzTracksFragment {
            val fragment = QobuzFavouriteTracksFragment()
            addArgs(fragment, path)
            return fragment
        }

        fun newSearchTracksInstance(path: String?, query: String?) : QobuzTracksFragment {
            val fragment = QobuzSearchTracksFragment.newInstance(query)
            addArgs(fragment, path)
            return fragment
        }

        fun newArtistAppearsOnTracksInstance(path: String?, artistId: Int) : QobuzTracksFragment {
            val fragment = QobuzArtistAppearsOnTracksFragment.newInstance(artistId)
            addArgs(fragment, path)
            return fragment
        }

        /**
         * Adds PATH to any bundle the subclass newInstance already set, so a search query or
         * artist id stored there is kept. A null path leaves PATH absent.
         */
        private fun addArgs(fragment: Fragment, path: String?) {
            val args = fragment.arguments ?: Bundle()
            if (path != null) {
                args.putString(PATH, path)
            }
            fragment.arguments = args
        }
    }

    private var binding: FragmentLibraryTracksBinding? = null
    protected val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private var presenter: QobuzTracksPresenter? = null
    /**
     * One subject per fragment is shared by all rows. Being PublishSubjects, they deliver only
     * events emitted while the presenter is subscribed, so taps made with no subscriber are never
     * replayed.
     */
    protected val trackPublishSubject: PublishSubject<Track> = PublishSubject.create()
    protected val trackQueuedPublishSubject: PublishSubject<Track> = PublishSubject.create()
    private var nowPlayingCallback: INowPlayingCallback? = null
    private var basePath: String? = null

    /**
     * Called once from onCreate; the returned presenter is kept for the fragment's lifetime.
     */
    abstract fun getPresenter() : QobuzTracksPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            basePath = bundle.getString(PATH)
        }
        setHasOptionsMenu(true)

        presenter = getPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLibraryTracksBinding.inflate(inflater, container, false)

        // Shows the breadcrumb as the base path, a slash, then the tracks string; a base path P
        // gives "P/" followed by that label.
        binding?.libraryTracksPathTextView?.text = String.format("%s/%s", basePath, getString(R.string.qobuz_tracks))

        binding?.libraryTracksRecyclerView?.layoutManager = LinearLayoutManager(binding?.libraryTracksRecyclerView?.context)
        binding?.libraryTracksRecyclerView?.adapter = groupAdapter
        // Forwards each touch to the inherited fragmentTouchListener, if one is set. It returns
        // false so the RecyclerView still handles scrolling and clicks.
        binding?.libraryTracksRecyclerView?.setOnTouchListener { _, event : MotionEvent ->
            fragmentTouchListener?.onFragmentTouch(event)
            false
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held; the later binding-based getters
        // then return null.
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement INowPlayingCallback; any other host makes attach fail
        // with a ClassCastException.
        if (context is INowPlayingCallback) {
            nowPlayingCallback = context
        } else {
            throw ClassCastException((context.toString() +
                    " must implement INowPlayingCallback"))
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter?.unregister()
    }

    /**
     * Appends to the existing rows, and a null list adds nothing. To replace the list, clear must
     * run first.
     */
    override fun addTracks(tracks: List<Track>?) {
        tracks?.forEach { track ->
            groupAdapter.add(QobuzTrackItem(track, trackPublishSubject, trackQueuedPublishSubject))
        }
    }

    override fun clear() {
        groupAdapter.clear()
    }

    override fun onTrackSelected(): Observable<Track> {
        return trackPublishSubject
    }

    override fun onInteractionButtonClicked(): Observable<Track> {
        return trackQueuedPublishSubject
    }

    /**
     * Both getters return null while no view exists, that is, before onCreateView or after
     * onDestroyView.
     */
    override fun getLoadingPressBar(): ProgressBar? {
        return binding?.libraryTracksProgressBar
    }

    override fun getEmptyView(): View? {
        return binding?.libraryTracksEmptyTextView
    }
}
