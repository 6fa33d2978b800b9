/*
 * Loads a list of Qobuz tracks into a view and routes the view's clicks. register clears the view,
 * then subscribes to the subclass's getTracksObservable, doing the fetch on the io scheduler and
 * updating the view on the main thread. It also sends interaction-button clicks to showQobuzPlayTo
 * and track selections to playQobuzTrack. Every subscription is handed to addToUnsubscribe.
 */
package com.miretro.streammagic.library.qobuz.tracks

import com.miretro.streammagic.library.common.LibraryBasePresenter
import com.miretro.streammagic.qobuz.model.Track
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class QobuzTracksPresenter : LibraryBasePresenter<QobuzTracksPresenter.View>() {

    override fun register(view: View) {
        super.register(view)

        with(view) {
            clear()
            addToUnsubscribe(getTracksDisposable())
            addToUnsubscribe(onInteractionButtonClicked().subscribe { showQobuzPlayTo(it) })
            addToUnsubscribe(onTrackSelected().subscribe { playQobuzTrack(it) })
        }
    }

    private fun getTracksDisposable(): Disposable {
        // Counts the tracks received so far. Each emission adds its size, so an emission of 0
        // tracks leaves it at 0 and shows the empty state.
        var offset = 0

        // The offset passed here is 0, since nothing has been received yet when the request is
        // built.
        return getTracksObservable(offset).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoading(true) }
                .subscribe({ tracks ->
                    offset += tracks.size
                    view.showLoading(false)
                    view.showEmpty(offset == 0)
                    view.addTracks(tracks)
                }, {
                    // On an error, the empty state shows only if no tracks had arrived before it.
                    view.showEmpty(offset == 0)
                    handleQobuzException(it)
                })
    }

    /**
     * Subclasses supply the track source, starting at the given offset.
     */
    abstract fun getTracksObservable(offset: Int): Observable<List<Track>>

    interface View : LibraryBasePresenter.View {

        fun clear()

        fun addTracks(tracks: List<Track>?)

        fun onInteractionButtonClicked(): Observable<Track>

        fun onTrackSelected(): Observable<Track>

    }

}
