/*
 * Shows the contents of one UPnP container in the library grid and acts as the View that
 * UpnpContainerPresenter drives. newInstance packs the container, device id and device title into
 * the arguments, and onCreate reads them back to build the presenter. onAttach requires the parent
 * fragment to be an IBrowseUpnpListener and the host context to be an INowPlayingCallback, and
 * throws otherwise. The presenter is registered in onResume and unregistered in onPause.
 * Navigation and device-removal events go to the parent listener, enqueue results appear as
 * snackbars, and play-to sheets open as child dialogs.
 */
package com.miretro.streammagic.library.upnp.containers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.FragmentLibraryTracksBinding
import com.miretro.streammagic.home.INowPlayingCallback
import com.miretro.streammagic.library.common.LibraryGridFragment
import com.miretro.streammagic.library.upnp.IBrowseUpnpListener
import com.miretro.streammagic.library.upnp.UpnpUtils
import com.miretro.streammagic.library.upnp.model.Album
import com.miretro.streammagic.library.upnp.model.ContainerModel
import com.miretro.streammagic.library.upnp.model.UPNPContainer
import com.miretro.streammagic.library.upnp.model.UPNPTrack
import com.miretro.streammagic.library.upnp.playto.UpnpPlayToDeviceFragment
import com.miretro.streammagic.library.utils.LibraryMenuUtils
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.xwray.groupie.Group
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.fourthline.cling.support.model.container.Container

class UpnpContainerFragment : LibraryGridFragment(), UpnpContainerPresenter.View {

    /**
     * Set in onAttach from the parent fragment. It receives container and album navigation and the
     * device-removed event.
     */
    private var browseUpnpListener: IBrowseUpnpListener? = null
    /**
     * Set in onAttach from the host context. Only the "open queue" action on the queued snackbar
     * uses it.
     */
    private var nowPlayingCallback: INowPlayingCallback? = null

    private var connectedDeviceId: String? = null
    private var connectedDeviceTitle: String? = null

    private var containerModel: ContainerModel? = null

    /**
     * Created in onCreate. Because onCreate runs before onResume and onPause, register and
     * unregister always find it initialised.
     */
    private lateinit var presenter: UpnpContainerPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewBinding = FragmentLibraryTracksBinding.inflate(inflater, container, false)
        // The base class holds the binding, and onDestroyView sets it back to null. Every view
        // method below uses binding?., so calls that arrive while there is no view do nothing.
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast is non-nullable, so a missing argument bundle or a null container argument
        // makes this line throw during onCreate.
        containerModel = arguments?.getSerializable(CONTAINER) as ContainerModel
        connectedDeviceId = arguments?.getString(SELECTED_DEVICE_ID)
        connectedDeviceTitle = arguments?.getString(SELECTED_DEVICE_TITLE)

        presenter = UpnpContainerPresenter(connectedDeviceId, containerModel)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check runs at attach time, so a wrong parent fails fast instead of dropping
        // navigation events later.
        if (parentFragment is IBrowseUpnpListener) {
            browseUpnpListener = parentFragment as IBrowseUpnpListener
        } else {
            throw IllegalStateException("Parent must implement " + IBrowseUpnpListener::class.java.simpleName)
        }
        if (context is INowPlayingCallback) {
            nowPlayingCallback = context
        } else {
            throw ClassCastException("$context must implement INowPlayingCallback")
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached between onResume and onPause, which keeps it from calling a
        // paused fragment.
        presenter.register(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.unregister()
    }

    override fun clear() {
        groupAdapter.clear()
    }

    override fun addItem(item: Group) {
        groupAdapter.add(item)
    }

    /**
     * Groupie's updateAsync diffs the new list against the current one asynchronously, instead of
     * clearing and re-adding items one by one as clear and addItem do.
     */
    override fun addItemsAsync(items: List<Group>) {
        groupAdapter.updateAsync(items)
    }

    /**
     * The same count and total feed both the text and the progress bar. For example, count 40 and
     * total 120 give max 120 and progress 40, so the bar is one third full.
     */
    override fun updateLoadingStatus(count: Int, total: Int) {
        binding?.libraryTracksLoadingTextview?.text = getString(R.string.library_loading_x_of_x, count.toString(), total.toString())
        binding?.libraryTracksLoadingProgressbar?.apply {
            max = total
            progress = count
        }
    }

    override fun showLoadingStatus(show: Boolean) {
        binding?.libraryTracksLoadingContainer?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showEmptyContents(show: Boolean) {
        binding?.libraryTracksEmptyLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showDeviceRemoved() {
        browseUpnpListener?.onCurrentUpnpDeviceRemoved()
    }

    override fun showContainer(container: Container?, identifier: String?, title: String) {
        UpnpUtils.showContainer(container, identifier, title, browseUpnpListener)
    }

    override fun showAlbum(album: Album, deviceIdentifier: String, albumId: String) {
        UpnpUtils.showAlbum(album, deviceIdentifier, albumId, browseUpnpListener)
    }

    override fun showItemQueued(title: String?) {
        // The action button on this snackbar opens the now-playing queue through the host
        // callback.
        Snackbar.make(snackbarHostInterface.viewForSnackbar, getString(R.string.queue_enqueue_item, title), Snackbar.LENGTH_LONG)
            .setAction(R.string.queue_open_queue) {
                nowPlayingCallback?.launchNowPlayingQueue()
            }
            .addCallback(snackbarHostInterface.callback)
            .show()
    }

    override fun showFailedToEnqueue(title: String?) {
        Snackbar.make(snackbarHostInterface.viewForSnackbar, getString(R.string.queue_failed_to_enqueue, title), Snackbar.LENGTH_LONG)
            .addCallback(snackbarHostInterface.callback)
            .show()
    }

    override fun showSearchBar(show: Boolean) {
        binding?.libraryTracksSearchView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Always false, so the base grid never shows a path for UPnP containers.
     */
    override fun isPathVisible(): Boolean {
        return false
    }

    override fun playToDevice(upnpTrack: UPNPTrack) {
        // The fragment tag includes the track's didlXml, so sheets for different items get
        // distinct tags.
        upnpTrack?.let {
            UpnpPlayToDeviceFragment.newInstance(
                it.title,
                it.artist,
                it.thumbnail,
                it,
                intArrayOf(R.menu.item_add_to_queue_menu) + LibraryMenuUtils.addToPresetsMenuIds()
            )
                .show(childFragmentManager, "UPNP:ITEM:${it.didlXml}")
        }
    }

    override fun playToDevice(upnpContainer: UPNPContainer) {
        upnpContainer?.let {
            UpnpPlayToDeviceFragment.newInstance(
                it.title,
                it.subTitle,
                it.thumbnail,
                it,
                intArrayOf(R.menu.add_to_queue_menu) + LibraryMenuUtils.addToPresetsMenuIds()
            )
                .show(childFragmentManager, "UPNP:CONTAINER:${it.didlXml}")
        }
    }

    override fun showResultsSummary(results: Int, total: Int) {
        // Both numbers fill the format string, which is then handed to the base class's showInfo.
        val string = getString(R.string.library_showing_x_of_x, results, total)
        showInfo(string)
    }

    override fun onSearch(): Observable<CharSequence> {
        // Typing "jazz" quickly emits only "jazz", 300 ms after the last keystroke, and the value
        // is delivered on the main thread. Without a view binding, the result is an empty
        // Observable that completes at once without emitting.
        return binding?.libraryTracksSearchView?.let {
            it.queryTextChanges()
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        } ?: run {
            Observable.empty()
        }
    }

    companion object {
        const val TAG = "UpnpContainerFragment"

        private const val CONTAINER = "container"
        private const val SELECTED_DEVICE_ID = "selected_device_id"
        private const val SELECTED_DEVICE_TITLE = "selected_device_title"

        /**
         * The keys must match what onCreate reads. A null containerModel can be stored here, but
         * onCreate will then throw on its cast.
         */
        fun newInstance(
            containerModel: ContainerModel?,
            connectedDeviceId: String?,
            connectedDeviceTitle: String?
        ): UpnpContainerFragment {
            return UpnpContainerFragment().apply {
                arguments = bundleOf(
                    CONTAINER to containerModel,
                    SELECTED_DEVICE_ID to connectedDeviceId,
                    SELECTED_DEVICE_TITLE to connectedDeviceTitle
                )
            }
        }
    }
}
