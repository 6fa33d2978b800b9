/*
 * Loads one Airable directory entry for a fixed path, drives the view through its loading, success
 * and failure states, and turns link taps from the view into browse paths. Both subscriptions are
 * created in register and handed to addToUnsubscribe.
 */
package com.miretro.streammagic.library.airable.tracks

import com.miretro.streammagic.airable.AirableControlPoint
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.utils.Log

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class AirableTrackDetailsPresenter(private val path: String) :
    BasePresenter<AirableTrackDetailsPresenter.View>() {

    companion object {
        const val TAG = "AirableTrackDetailsPresenter"
    }

    override fun register(view: View) {
        super.register(view)

        // super.register must run first because both helpers read view. Each call to register
        // starts a new request.
        addToUnsubscribe(fetchContentDisposable(path))
        addToUnsubscribe(linkClickedDisposable())
    }

    /**
     * Returns null if no view is set. Each tapped URL is converted with AirableUtils.pathFromUrl
     * before being passed back to the view.
     */
    private fun linkClickedDisposable(): Disposable? {
        return view?.onLinkClicked()?.subscribe { link ->
            Log.d(TAG, "onLinkClicked $link")
            view?.showAlbumOrArtistLink(AirableUtils.pathFromUrl(link))
        }
    }

    private fun fetchContentDisposable(path: String?): Disposable? {
        Log.d(TAG, "fetchContent path=${path ?: ""}")
        // If getContent returns null, nothing is subscribed and the loading indicator is never
        // shown.
        return AirableControlPoint.getContent(TAG, path ?: "")
            ?.doOnSubscribe {
                view?.showLoading(true)
            }
            ?.subscribe({
                Log.d(TAG, "id=" + it.id + " contains=" + it.contains)
                AirableAnalytics.logSuccessFail(TAG, path, it)
                view?.showLoading(false)
                // The empty text view is hidden before the rows are added. On failure it stays
                // visible and shows the failure message instead.
                view?.hideEmptyTextView()
                view?.showTrackDetails(it)
            },
                {
                    AirableAnalytics.logApiError(TAG, path, it)
                    view?.showLoading(false)
                    view?.showFailedState()
                })
    }

    interface View : BasePresenterView {
        fun showLoading(show: Boolean)
        fun showTrackDetails(item: Directory?)
        fun showFailedState()
        fun hideEmptyTextView()
        fun onLinkClicked(): Observable<String>
        fun showAlbumOrArtistLink(path: String)
    }
}
