/*
 * Base presenter for Qobuz screens that starts playback of a single track on the associated unit
 * and reports the outcome to the view. register keeps a second reference to the view, cast to the
 * nested View interface, and handleException and the play flow both use it. playTrack first checks
 * that a unit and an access token exist, then asks the unit for its system services, and sends a
 * play-now queue request only when that reply lists Qobuz. Each resulting subscription is handed
 * to addToUnsubscribe.
 */
package com.miretro.streammagic.library.qobuz.common

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzAuthManager
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.qobuz.model.response.QobuzErrorBody
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

abstract class QobuzBasePresenter<V : BasePresenterView> : BasePresenter<V>() {

    /**
     * Callbacks the presenter drives: play-target choices, enqueue feedback, loading and empty
     * states, and HTTP and unsupported-service errors.
     */
    interface View : BasePresenterView {
        fun showPlayTo(track: Track)
        fun showPlayTo(album: QobuzAlbum)
        fun showPlayTo(artist: Artist)
        fun showPlayTo(playlist: Playlist)
        fun showEnqueueVisual(title: String)
        fun showLoading(show: Boolean)
        fun showEmpty(show: Boolean)
        fun showHttpError(qobuzErrorBody: QobuzErrorBody?)
        fun showUnsupportedError()
    }

    /**
     * Set only by register, so it stays null before then and every view call made through it is
     * skipped.
     */
    private var view: QobuzBasePresenter.View? = null

    override fun register(view: V) {
        super.register(view)
        // The view passed in must also implement View, or this cast throws ClassCastException.
        this.view = (view as QobuzBasePresenter.View)
    }

    /**
     * Only HttpException reaches the view: it is turned into a QobuzErrorBody and loading is
     * hidden. Any other throwable produces no view call.
     */
    fun handleException(throwable: Throwable) {
        if (throwable is HttpException) {
            view?.let {
                it.showHttpError(QobuzUtils.throwableToQobuzErrorBody(throwable))
                it.showLoading(false)
            }
        }
    }

    protected fun playTrack(track: Track) {
        // Without a unit or a token, no request is made and the track goes to the view's
        // showPlayTo instead.
        if (StreamMagicHome.associatedUnit.getUnit() == null || QobuzAuthManager.accessToken == null) {
            view?.showPlayTo(track)
            return
        }

        addToUnsubscribe(
            StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.getSystemServices()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { systemServicesResponse ->
                        if (systemServicesResponse.services.qobuz) {
                            // The token is read again here, after the services reply arrives,
                            // rather than being captured before the request.
                            addToUnsubscribe(playTrackDisposable(track, QobuzAuthManager.accessToken!!))
                        } else {
                            view?.showUnsupportedError()
                        }
                    },
                    { error ->
                        Log.logThrowable(error)
                    }))
    }

    /**
     * Queues the track with PLAY_NOW, a null second argument, the QOBUZ_TRACK type and the id as a
     * string. On success the view shows the track title, and errors go through handleException.
     */
    private fun playTrackDisposable(track: Track, token: String): Disposable {
        return StreamMagicHome.associatedUnit.getUnit()!!.httpControlPoint.api
                .queueAddService(
                    QueueAddRequest.Action.PLAY_NOW.value,
                    null,
                    QueueAddRequest.Type.QOBUZ_TRACK.value,
                    track.id.toString(),
                    token
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { view?.showEnqueueVisual(track.title) },
                    { error -> handleException(error) }
                )
    }
}
