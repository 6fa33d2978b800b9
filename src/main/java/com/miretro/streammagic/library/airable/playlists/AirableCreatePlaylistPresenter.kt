/*
 * Runs a create-playlist dialog. The view supplies a name-text stream and a create-click stream,
 * both subscribed in register. The presenter keeps the latest name and enables the create button
 * only for non-blank text. Each click requests path with the URL-encoded name as the title query
 * parameter. A success shows the returned message title and dismisses; a failure shows an error
 * and re-enables the button.
 */
package com.miretro.streammagic.library.airable.playlists

import com.miretro.streammagic.airable.AirableControlPoint
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.airable.utils.AirableAnalytics
import com.miretro.streammagic.utils.Log
import android.net.Uri
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AirableCreatePlaylistPresenter(private val path: String) : BasePresenter<AirableCreatePlaylistPresenter.View>() {

    companion object {
        const val TAG = "AirableCreatePlaylistPresenter"

        const val PARAM = "title"
    }

    interface View : BasePresenterView {
        fun onCreateClicked(): Observable<Unit>?
        fun onNameTextChanged(): Observable<CharSequence>?
        fun enableCreateButton(enable: Boolean)
        fun showStatusAndDismiss(message: String)
        fun showError()
        fun showLoading(show: Boolean)
    }

    /**
     * Holds the latest text from the name stream; it is read only when a click builds the request,
     * so the request uses whatever was typed last before the click.
     */
    private var playlistName: String? = null

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(onCreateClickedDisposable())
        addToUnsubscribe(onNameTextChangedDisposable())
    }

    private fun onNameTextChangedDisposable(): Disposable? {
        return view?.onNameTextChanged()
                ?.subscribe { name ->
                    playlistName = name.toString()
                    // Blank or whitespace-only text disables the button; for example "  " gives
                    // enableCreateButton(false) and "Mix" gives true.
                    view!!.enableCreateButton(!name.isNullOrBlank())
                }
    }

    private fun onCreateClickedDisposable(): Disposable? {
        return view?.onCreateClicked()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    // Each click starts its own request; disabling the button on subscribe keeps
                    // further clicks from starting parallel requests.
                    addToUnsubscribe(createPlaylistDisposable())
                }
    }

    private fun createPlaylistDisposable(): Disposable? {
        // The name is URL encoded before it is inserted. If no text change has arrived yet,
        // playlistName is null and the literal "null" is sent.
        val fullPath = "$path?$PARAM=${Uri.encode(playlistName)}"
        Log.d(TAG, "createPlaylist $fullPath")
        return AirableControlPoint.getContent(TAG, fullPath)
                ?.doOnSubscribe {
                    view!!.enableCreateButton(false)
                    view?.showLoading(true)
                }
                ?.subscribe({
                    Log.d(TAG, "id=${it.id} contains=${it.contains} message=${it.message}")
                    AirableAnalytics.logSuccessFail(TAG, path, it)
                    view?.showLoading(false)
                    view?.showStatusAndDismiss(it.message?.title ?: "")
                }, {
                    AirableAnalytics.logApiError(TAG, path, it)
                    view?.showLoading(false)
                    view?.showError()
                    // The button is re-enabled only on failure so the user can retry; on success
                    // the dialog is dismissed instead.
                    view!!.enableCreateButton(true)
                })

    }
}
