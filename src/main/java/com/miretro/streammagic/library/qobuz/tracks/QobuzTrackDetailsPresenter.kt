/*
 * Fetches full details for one Qobuz track and moves a View through loading, success and failure
 * states, starting a request each time a view registers.
 */
package com.miretro.streammagic.library.qobuz.tracks

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Track
import io.reactivex.disposables.Disposable

class QobuzTrackDetailsPresenter(private val track: Track?) : BasePresenter<QobuzTrackDetailsPresenter.View>() {

    interface View: BasePresenterView {
        fun showTrackDetails(track: Track?)
        fun showLoading(loading: Boolean)
        fun showFailedState()
        fun hideEmptyTextView()
    }

    override fun register(view: View) {
        super.register(view)
        // Each registration starts a new request for the track id, which may be null. The
        // subscription is handed to addToUnsubscribe rather than kept here.
        addToUnsubscribe(trackGetDisposable(track?.id))
    }

    private fun trackGetDisposable(trackId: Int?) : Disposable {
        // doOnSubscribe shows the spinner before the request runs, and both outcomes hide it.
        // Success clears the empty text and passes on the fetched track; failure shows the error
        // text instead.
        return QobuzControlPoint.trackGet(trackId)
            .doOnSubscribe { view.showLoading(true) }
            .subscribe(
                { track ->
                    view.showLoading(false)
                    view.hideEmptyTextView()
                    view.showTrackDetails(track)
                },
                {
                    view.showLoading(false)
                    view.showFailedState()
                })
    }
}
