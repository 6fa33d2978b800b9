/*
 * Shows one album from a UPnP media server and turns the user's taps on it into playback requests.
 * On register it either replays the cached DIDL content or browses the server's content directory
 * for containerId. If the device is not yet in the registry, it waits for it to be added before
 * browsing. Browse content and status arrive through the UpnpAlbumBrowse subjects and reach the
 * view on the main thread. The content is cached in didlContent, so a later register skips the
 * network. When the associated unit is connected and has an HTTP API, clicks become queue requests
 * against it; otherwise they become play-to-device prompts on the view.
 */
package com.miretro.streammagic.library.upnp.albums

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.LibraryUtils
import com.miretro.streammagic.library.upnp.UpnpRegistryListener
import com.miretro.streammagic.library.upnp.UpnpServiceConnection
import com.miretro.streammagic.library.upnp.extensions.albumArt
import com.miretro.streammagic.library.upnp.extensions.artistOrCreator
import com.miretro.streammagic.library.upnp.model.Album
import com.miretro.streammagic.library.upnp.model.UPNPContainer
import com.miretro.streammagic.library.upnp.model.UPNPTrack
import com.miretro.streammagic.smoip.model.PowerState
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Future
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.types.UDN
import org.fourthline.cling.support.contentdirectory.callback.Browse
import org.fourthline.cling.support.model.DIDLContent
import org.fourthline.cling.support.model.container.Container
import org.fourthline.cling.support.model.container.MusicAlbum
import org.fourthline.cling.support.model.item.Item

/**
 * deviceId is the server's UDN string and is used for registry lookups, while containerId is the
 * object id passed to the browse action.
 */
class UpnpAlbumPresenter(private val album: Album, private val deviceId: String,
                         private val containerId: String) : BasePresenter<UpnpAlbumPresenter.View>() {

    /**
     * Each click source returns a nullable Observable, and the matching subscription below is
     * simply skipped when it is null.
     */
    interface View : BasePresenterView {
        fun addHeader(album: Album)
        fun showProgressBar(show: Boolean)
        fun showEmptyPrompt(show: Boolean)
        fun showDeviceRemoved()
        fun showContent(content: DIDLContent)
        fun showPlayTrackToDevice(track: UPNPTrack)
        fun showEnqueued(title: String?)
        fun showFailedToEnqueue(title: String?)
        fun showPlayAlbumToDevice(container: UPNPContainer)
        fun playToDevice(upnpContainer: UPNPContainer)
        fun showAlbum(album: Album, deviceIdentifier: String, albumId: String)
        fun showContainer(container: Container, identifier: String?, title: String)
        fun clear()
        fun onTrackClicked(): Observable<Item>?
        fun onTrackInteractionClicked(): Observable<UPNPTrack>?
        fun onContainerClicked(): Observable<Container>?
        fun onContainerInteractionClicked(): Observable<Container>?
        fun onMoreClicked(): Observable<Unit>?
        fun onButtonClick(): Observable<Unit>?
    }

    /**
     * Null until the registry resolves deviceId, so every UDN read from it below falls back to an
     * empty string or null.
     */
    private var upnpDevice: Device<*, *, *>? = null
    /**
     * Cached browse result that lets a re-register after a view recreation show content without
     * browsing again.
     */
    private var didlContent: DIDLContent? = null
    /**
     * Future returned by the control point for the running browse action; it is kept only so
     * unregister can cancel it.
     */
    private var browseActionCallback: Future<*>? = null

    override fun register(view: View) {
        super.register(view)
        view.clear()
        view.addHeader(album)
        // With cached content the view is filled directly and no browse or empty-prompt logic
        // runs.
        didlContent?.let {
            view.showContent(it)
        } ?: run {
            // The empty prompt is shown only while the device is absent; browsing still proceeds
            // and waits for the device in that case.
            view.showEmptyPrompt(!UpnpServiceConnection.isDevicePresent(deviceId))
            browseContentDirectory()
        }
        // Every register subscribes to the view's click streams afresh, because the view instance
        // may have changed.
        addToUnsubscribe(trackClickedDisposable())
        addToUnsubscribe(trackInteractionDisposable())
        addToUnsubscribe(containerClickedDisposable())
        addToUnsubscribe(containerInteractionDisposable())
        addToUnsubscribe(moreClickedDisposable())
        addToUnsubscribe(systemPowerDisposable())
        addToUnsubscribe(headerButtonClickedDisposable())
    }

    override fun unregister() {
        super.unregister()
        browseActionCallback?.let {
            // A finished future is left alone and stays referenced; only a running browse is
            // cancelled, with interruption allowed, and cleared.
            if (!it.isDone) {
                it.cancel(true)
                browseActionCallback = null
            }
        }
    }

    private fun systemPowerDisposable() = StreamMagicHome.webSocketObservables()?.systemPower()?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
        // A null power state also counts as not ON, so it marks the screen removed for a Cambridge
        // Audio server.
        if (it.data?.power != PowerState.ON && upnpDevice?.details?.manufacturerDetails?.manufacturer == "Cambridge Audio") {
            view?.showDeviceRemoved()
        }
    }, {
        Log.logThrowable(TAG, "systemPowerDisposable", it)
    })

    private fun trackClickedDisposable() = view?.onTrackClicked()?.subscribe { item ->
        val unit = StreamMagicHome.associatedUnit.getUnit()
        val api = unit?.httpControlPoint?.api
        // Both a connected unit and a non-null API are required; otherwise the track is offered
        // for playing to another device.
        if (StreamMagicHome.associatedUnit.unitConnected() && api != null) {
            // PLAY_FROM_HERE with the track id and the album's container XML asks the unit to
            // queue the album starting at this item.
            val action = QueueAddRequest.Action.PLAY_FROM_HERE.value
            val id = LibraryUtils.getUPNPTrack(item).id
            val containerXML = album.xml
            // An empty UDN is sent if the device has not been resolved yet.
            val udn = upnpDevice?.identity?.udn?.identifierString ?: ""
            addToUnsubscribe(api.queueAddUPNP(action, id, containerXML, udn)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.showEnqueued(item.title)
                    }, {
                        Log.logThrowable(TAG, "queueAddUPNP", it)
                        view?.showFailedToEnqueue(item.title)
                    }))
        } else {
            view?.showPlayTrackToDevice(LibraryUtils.getUPNPTrack(item))
        }
    }

    private fun headerButtonClickedDisposable() = view?.onButtonClick()?.subscribe {
        val unit = StreamMagicHome.associatedUnit.getUnit()
        val api = unit?.httpControlPoint?.api
        if (StreamMagicHome.associatedUnit.unitConnected() && api != null) {
            val action = QueueAddRequest.Action.PLAY_NOW.value
            // A null id with PLAY_NOW targets the whole album container rather than a single item.
            val id = null
            val containerXML = album.xml
            val udn = upnpDevice?.identity?.udn?.identifierString ?: ""
            addToUnsubscribe(api.queueAddUPNP(action, id, containerXML, udn)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.showEnqueued(album.title)
                    }, {
                        Log.logThrowable(TAG, "queueAddUPNP", it)
                        view?.showFailedToEnqueue(album.title)
                    }))
        } else {
            view?.showPlayAlbumToDevice(getUpnpContainer())
        }
    }

    private fun trackInteractionDisposable() = view?.onTrackInteractionClicked()?.subscribe {
        // The track is given the album's XML and the constructor deviceId, not the resolved
        // device's UDN.
        it.containerXML = album.xml
        it.serverUDN = deviceId
        view?.showPlayTrackToDevice(it)
    }

    private fun containerClickedDisposable() = view?.onContainerClicked()?.subscribe {
        val deviceIdentifier = upnpDevice?.identity?.udn?.identifierString
        // MusicAlbum containers open a nested album screen; any other container opens the generic
        // container view, titled with the server's friendly name or an empty string.
        if (it is MusicAlbum) {
            showAlbum(it)
        } else {
            view?.showContainer(it, deviceIdentifier, upnpDevice?.details?.friendlyName ?: "")
        }
    }

    private fun showAlbum(musicAlbum: MusicAlbum) {
        // The new Album is built from the container's DIDL XML, with an empty title or id when
        // those are null.
        view?.showAlbum(Album(LibraryUtils.toDidlXml(musicAlbum), musicAlbum.title
                ?: "", musicAlbum.artistOrCreator(), musicAlbum.albumArt()), deviceId, musicAlbum.id ?:
        "")
    }

    private fun containerInteractionDisposable() = view?.onContainerInteractionClicked()?.subscribe {
        val container = LibraryUtils.getUPNPContainer(it)
        val deviceIdentifier = upnpDevice?.identity?.udn?.identifierString ?: ""
        container.serverUDN = deviceIdentifier
        view?.playToDevice(container)
    }

    private fun moreClickedDisposable() = view?.onMoreClicked()?.subscribe {
        view?.showPlayAlbumToDevice(getUpnpContainer())
    }

    /**
     * Null album fields become empty strings so UPNPContainer always gets non-null text.
     */
    private fun getUpnpContainer() = UPNPContainer(album.title ?: "", album.artist
            ?: "", album.thumbnailURL ?: "", album.xml, deviceId)

    private fun browseContentDirectory() {
        // With no bound UPnP service this returns silently, leaving the empty prompt as set in
        // register.
        val upnpService = UpnpServiceConnection.upnpService ?: return
        // Passing false to getDevice also searches embedded devices, not only root devices.
        upnpDevice = upnpService.registry?.getDevice(UDN(deviceId), false)
        upnpDevice?.let {
            browseAlbum()
        } ?: run {
            addToUnsubscribe(waitForDeviceThenBrowseDisposable())
        }
    }

    private fun waitForDeviceThenBrowseDisposable(): Disposable {
        // Only the first added device whose UDN matches triggers a browse; later add events are
        // ignored, but the subscription stays active.
        var alreadyFound = false
        return UpnpRegistryListener.onDeviceAdded().subscribe {
            if (it.identity.udn.identifierString == deviceId && !alreadyFound) {
                // The header is added again here once the device has appeared.
                view?.addHeader(album)
                browseAlbum()
                alreadyFound = true
            }
        }
    }

    private fun browseAlbum() {
        val upnpService = UpnpServiceConnection.upnpService ?: return
        // The device is looked up again because this is also reached from the device-added
        // callback.
        upnpDevice = upnpService.registry?.getDevice(UDN(deviceId), false)
        // If the server has no content-directory service, nothing is browsed and no status is ever
        // emitted.
        val service = upnpDevice?.findService(LibraryUtils.CONTENT_DIRECTORY)
        service?.let {
            val info = UpnpAlbumBrowse(service, containerId)
            // Both subjects are subscribed before the action is executed, so the view is already
            // listening when the action starts.
            addToUnsubscribe(browseContentDisposable(info))
            addToUnsubscribe(browseStatusDisposable(info))
            browseActionCallback = upnpService.controlPoint.execute(info)
        }
    }

    private fun browseContentDisposable(albumBrowse: UpnpAlbumBrowse) = albumBrowse
            .contentPublishSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The content is cached before it is shown so that a later register can reuse it.
                didlContent = it.didlContent
                view?.showContent(it.didlContent)
            }, {
                Log.logThrowable(TAG, "contentPublishSubject", it)
            })

    private fun browseStatusDisposable(albumBrowse: UpnpAlbumBrowse) = albumBrowse
            .statusPublishSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateStatusFromAction(it)
            }, {
                Log.logThrowable(TAG, "statusPublishSubject", it)
            })

    private fun updateStatusFromAction(status: Browse.Status?) {
        // LOADING, OK and NO_CONTENT drive the spinner and the empty prompt; any other status,
        // including null, leaves the view unchanged.
        when (status) {
            Browse.Status.LOADING -> {
                view?.showProgressBar(true)
                view?.showEmptyPrompt(false)
            }
            Browse.Status.OK -> {
                view?.showProgressBar(false)
                view?.showEmptyPrompt(false)
            }
            Browse.Status.NO_CONTENT -> {
                view?.showProgressBar(false)
                view?.showEmptyPrompt(true)
            }
            else -> {
            }
        }
    }

    companion object {
        const val TAG = "UpnpAlbumPresenter"
    }
}
