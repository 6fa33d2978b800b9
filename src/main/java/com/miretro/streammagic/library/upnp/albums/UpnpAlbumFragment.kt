/*
 * Shows the contents of a UPnP album as a scrolling list, with a header carrying a play-all button
 * followed by sub-containers and tracks. The fragment is the passive view of UpnpAlbumPresenter.
 * User actions are pushed into PublishSubjects that the presenter reads through the View
 * observables. The presenter calls back into the show and add methods to fill the adapter, toggle
 * the progress and empty states, post snackbars and open play-to-device dialogs. Arguments written
 * by newInstance are read in onCreate to build the presenter, host callbacks are resolved in
 * onAttach, and the presenter is registered only between onResume and onPause.
 */
package com.miretro.streammagic.library.upnp.albums

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.miretro.streammagic.R
import com.miretro.streammagic.common.FragmentTouchListener
import com.miretro.streammagic.databinding.FragmentQobuzPlaylistBinding
import com.miretro.streammagic.home.INowPlayingCallback
import com.miretro.streammagic.home.IToolbarListener
import com.miretro.streammagic.home.SnackbarHostInterface
import com.miretro.streammagic.library.groupie.AlbumHeaderItem
import com.miretro.streammagic.library.upnp.IBrowseUpnpListener
import com.miretro.streammagic.library.upnp.UpnpUtils
import com.miretro.streammagic.library.upnp.containers.UpnpContainerUtils
import com.miretro.streammagic.library.upnp.groupie.UpnpAlbumTrackItem
import com.miretro.streammagic.library.upnp.groupie.UpnpContainerItem
import com.miretro.streammagic.library.upnp.groupie.UpnpPlayableContainerItem
import com.miretro.streammagic.library.upnp.model.Album
import com.miretro.streammagic.library.upnp.model.UPNPContainer
import com.miretro.streammagic.library.upnp.model.UPNPTrack
import com.miretro.streammagic.library.upnp.playto.UpnpPlayToDeviceFragment
import com.miretro.streammagic.library.utils.LibraryMenuUtils
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.support.model.DIDLContent
import org.fourthline.cling.support.model.container.Container
import org.fourthline.cling.support.model.item.Item

class UpnpAlbumFragment : Fragment(), UpnpAlbumPresenter.View {

    /**
     * Single adapter holding the header, container rows and track rows in the order they were
     * added; clear() empties all of them at once.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * PublishSubject only delivers clicks emitted after a subscription exists, so taps made before
     * the presenter subscribes are dropped.
     */
    private val trackClickedPublishSubject = PublishSubject.create<Item>()
    private val trackInteractionPublishSubject = PublishSubject.create<UPNPTrack>()
    private val containerClickedPublishSubject = PublishSubject.create<Container>()
    private val containerInteractionPublishSubject = PublishSubject.create<Container>()

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so presenter
     * callbacks arriving without a view do nothing.
     */
    private var binding: FragmentQobuzPlaylistBinding? = null

    private val headerButtonClickedPublishSubject = PublishSubject.create<Unit>()
    private val moreClickedPublishSubject = PublishSubject.create<Unit>()

    private lateinit var presenter: UpnpAlbumPresenter
    private lateinit var album: Album
    /**
     * Both ids stay null when the arguments omit them; they are only used to build the presenter.
     */
    private var deviceId: String? = null
    private var containerId: String? = null


    /**
     * Host callbacks resolved in onAttach, which runs before onCreate, so onCreate can already use
     * toolbarListener.
     */
    private var fragmentTouchListener: FragmentTouchListener? = null
    private var snackbarHostInterface: SnackbarHostInterface? = null
    private var nowPlayingCallback: INowPlayingCallback? = null
    private var toolbarListener: IToolbarListener? = null
    private var browseUpnpListener: IBrowseUpnpListener? = null

    //Used to store a reference to the header item so we know if it has been set
    private var albumHeaderItem: AlbumHeaderItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The unchecked cast throws if arguments or the album entry is missing, so the fragment
        // must be created through newInstance.
        album = arguments?.getSerializable(ALBUM) as Album
        deviceId = arguments?.getString(DEVICE_ID)
        containerId = arguments?.getString(CONTAINER_ID)

        // Null device or container ids are passed to the presenter as empty strings rather than
        // null.
        presenter = UpnpAlbumPresenter(album, deviceId ?: "", containerId ?: "")

        toolbarListener?.setToolbarTitle(album.title ?: "")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentQobuzPlaylistBinding.inflate(inflater, container, false)
        binding?.qobuzPlaylistRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter

            // Forwards every raw touch event on the list to the host.
            setOnTouchListener { _, event ->
                fragmentTouchListener?.onFragmentTouch(event)
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and handles taps itself.
                return@setOnTouchListener false
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance survives, for example on the back stack.
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.more_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The overflow item only emits an event; the presenter decides what happens on it.
            R.id.more_menu_item -> {
                moreClickedPublishSubject.onNext(Unit)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        snackbarHostInterface = context as? SnackbarHostInterface
            ?: throw ClassCastException("$context must implement SnackbarHostInterface")
        fragmentTouchListener = context as? FragmentTouchListener
            ?: throw ClassCastException("$context must implement FragmentTouchListener")
        nowPlayingCallback = context as? INowPlayingCallback
            ?: throw ClassCastException("$context must implement INowPlayingCallback")
        // This listener comes from the parent fragment, not the activity, so the fragment must be
        // hosted as a child of an IBrowseUpnpListener.
        browseUpnpListener = parentFragment as? IBrowseUpnpListener
            ?: throw IllegalStateException("Parent must implement INowPlayingCallback")
        toolbarListener = context as? IToolbarListener
            ?: throw ClassCastException("$context must implement IToolbarListener")
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps the presenter driving the view only
        // while it is visible; the two calls must stay paired.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    /**
     * Subjects are exposed as plain Observables so the presenter can subscribe but cannot emit
     * into them.
     */
    override fun onTrackClicked(): Observable<Item> = trackClickedPublishSubject
    override fun onTrackInteractionClicked(): Observable<UPNPTrack> = trackInteractionPublishSubject
    override fun onContainerClicked(): Observable<Container> = containerClickedPublishSubject
    override fun onContainerInteractionClicked(): Observable<Container> =
        containerInteractionPublishSubject

    override fun onMoreClicked(): Observable<Unit> = moreClickedPublishSubject

    override fun onButtonClick(): Observable<Unit> = headerButtonClickedPublishSubject

    override fun clear() {
        groupAdapter.clear()
    }

    override fun showProgressBar(show: Boolean) {
        binding?.qobuzPlaylistProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showEmptyPrompt(show: Boolean) {
        //If we have a header item and we want to show the empty prompt then remove the header item
        albumHeaderItem?.also { item -> if (show) groupAdapter.remove(item) }

        binding?.qobuzPlaylistNoContentTextView?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * The header shares headerButtonClickedPublishSubject, so its play-all button feeds
     * onButtonClick().
     */
    override fun addHeader(album: Album) {
        AlbumHeaderItem(
            title = album.title,
            subtitle = album.artist,
            artUrl = album.thumbnailURL,
            buttonClickedPublishSubject = headerButtonClickedPublishSubject,
            buttonText = getString(R.string.library_play_all)
        ).also {
            groupAdapter.add(it)
            //Save the reference to the added item
            albumHeaderItem = it
        }
    }

    override fun showContent(content: DIDLContent) {
        // Containers are appended before tracks, and both go after whatever the adapter already
        // holds, such as the header.
        content.containers.forEach { addContainer(it) }
        content.items.forEach {
            groupAdapter.add(
                UpnpAlbumTrackItem(
                    item = it,
                    trackClickedPublishSubject = trackClickedPublishSubject,
                    trackInteractionPublishSubject = trackInteractionPublishSubject
                )
            )
        }
    }

    /**
     * Containers that UpnpContainerUtils reports as playable get the playable row type. Both row
     * types share the same two click subjects, so the presenter cannot tell them apart by source.
     */
    private fun addContainer(container: Container) {
        (if (UpnpContainerUtils.isPlayableContainer(container))
            UpnpPlayableContainerItem(
                container,
                containerClickedPublishSubject,
                containerInteractionPublishSubject,
                true
            )
        else UpnpContainerItem(
            container,
            containerClickedPublishSubject,
            containerInteractionPublishSubject,
            true
        ))
            .also { groupAdapter.add(it) }
    }

    /**
     * A null title is passed straight into the formatted string.
     */
    override fun showEnqueued(title: String?) {
        snackbarHostInterface?.also {
            Snackbar.make(
                it.viewForSnackbar,
                getString(R.string.queue_enqueue_item, title),
                Snackbar.LENGTH_LONG
            )
                .apply {
                    // The snackbar action jumps to the now-playing queue through the activity
                    // callback.
                    setAction(R.string.queue_open_queue) {
                        nowPlayingCallback?.launchNowPlayingQueue()
                    }
                    // Registers the host's snackbar callback so the host is told when this
                    // snackbar is shown or dismissed.
                    addCallback(it.callback)
                }
                .show()
        }
    }

    override fun showFailedToEnqueue(title: String?) {
        snackbarHostInterface?.also {
            Snackbar.make(
                it.viewForSnackbar,
                getString(R.string.queue_failed_to_enqueue, title),
                Snackbar.LENGTH_LONG
            )
                .apply { addCallback(it.callback) }
                .show()
        }
    }

    /**
     * The dialog menu is the track add-to-queue menu followed by the preset menu ids. The fragment
     * tag embeds the title, so two tracks with the same title share a tag.
     */
    override fun showPlayTrackToDevice(track: UPNPTrack) {
        UpnpPlayToDeviceFragment.newInstance(
            track.title,
            track.artist,
            track.thumbnail,
            track,
            intArrayOf(R.menu.album_tracks_add_to_queue_menu) + LibraryMenuUtils.addToPresetsMenuIds()
        ).show(childFragmentManager, "UPNP:ITEM:" + track.title)
    }

    /**
     * Same dialog as for tracks but with the album add-to-queue menu, using the container's
     * subtitle as the second line.
     */
    override fun showPlayAlbumToDevice(container: UPNPContainer) {
        UpnpPlayToDeviceFragment.newInstance(
            container.title,
            container.subTitle,
            container.thumbnail,
            container,
            intArrayOf(R.menu.album_add_to_queue_menu) + LibraryMenuUtils.addToPresetsMenuIds()
        ).show(childFragmentManager, "UPNP:ITEM:" + container.title)
    }

    override fun showDeviceRemoved() {
        // Navigation after device loss is delegated to the parent fragment.
        browseUpnpListener?.onCurrentUpnpDeviceRemoved()
    }

    override fun showContainer(container: Container, identifier: String?, title: String) {
        UpnpUtils.showContainer(container, identifier, title, browseUpnpListener)
    }

    override fun showAlbum(album: Album, deviceIdentifier: String, albumId: String) {
        UpnpUtils.showAlbum(album, deviceIdentifier, albumId, browseUpnpListener)
    }

    /**
     * Unlike the album variant, this uses the generic add-to-queue menu and tags the dialog with
     * the container's DIDL XML instead of its title.
     */
    override fun playToDevice(upnpContainer: UPNPContainer) {
        upnpContainer?.also {
            UpnpPlayToDeviceFragment.newInstance(
                it.title,
                it.subTitle,
                it.thumbnail,
                it,
                intArrayOf(R.menu.add_to_queue_menu) + LibraryMenuUtils.addToPresetsMenuIds()
            ).show(this.childFragmentManager, "UPNP:CONTAINER:" + it.didlXml)
        }
    }

    companion object {

        private const val ALBUM = "album"
        private const val DEVICE_ID = "device_id"
        private const val CONTAINER_ID = "album_container_id"

        const val TAG = "UpnpAlbumFragment"

        /**
         * The album is stored with bundleOf, so Album must be a type Bundle accepts; onCreate
         * reads it back with getSerializable. Null ids are stored as null and become empty strings
         * in onCreate.
         */
        fun newInstance(album: Album, deviceId: String?, containerId: String?): Fragment =
            UpnpAlbumFragment().apply {
                arguments = bundleOf(
                    ALBUM to album,
                    DEVICE_ID to deviceId,
                    CONTAINER_ID to containerId
                )
            }
    }
}
