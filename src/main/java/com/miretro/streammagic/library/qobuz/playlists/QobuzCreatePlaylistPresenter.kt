/*
 * Drives a create-playlist dialog by mirroring the view's name field and its public and
 * collaborative switches into fields. On a create click it sends those fields to
 * QobuzControlPoint.playlistCreate, together with the presenter's single track id. register must
 * run first, since it calls super.register before subscribing to the view's four streams. Every
 * subscription is added to the unsubscribe list. The settings sent on a click are whatever the
 * latest events left in the fields.
 */
package com.miretro.streammagic.library.qobuz.playlists

import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Track
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class QobuzCreatePlaylistPresenter(private val track: Track?)
    : BasePresenter<QobuzCreatePlaylistPresenter.View>() {

    interface View : BasePresenterView {
        fun onCreateClicked(): Observable<Unit>
        fun onNameTextChanged(): Observable<CharSequence>
        fun onPublicCheckedChanged(): Observable<Boolean>
        fun onCollaborativeCheckedChanged(): Observable<Boolean>

        fun showLoading(show: Boolean)
        fun showSuccessAndDismiss(trackName: String?, playlistName: String?)
        fun showFailureAndDismiss(playlistName: String?)

        fun enableCreateButton(enable: Boolean)
        fun enableCollaborativeItem(enable: Boolean)
        fun uncheckCollaborativeItem()
    }

    /**
     * Stays null until the name stream first emits; the create button is enabled only while it
     * holds a non-blank value, so "  " keeps it disabled.
     */
    private var playlistName: String? = null
    private var isPublic: Boolean = false
    private var isCollaborative: Boolean = false

    override fun register(view: View) {
        super.register(view)
        addToUnsubscribe(onCreateClickedDisposable())
        addToUnsubscribe(onNameTextChangedDisposable())
        addToUnsubscribe(publicCheckedChangedDisposable())
        addToUnsubscribe(collaborativeCheckedChangedDisposable())
    }

    private fun publicCheckedChangedDisposable(): Disposable {
        return view.onPublicCheckedChanged().subscribe {
            isPublic = it
            // Collaborative can only be turned on while public is on; switching public off
            // disables and unchecks it, while isCollaborative itself changes only if the view then
            // emits on its own stream.
            view.enableCollaborativeItem(isPublic)
            if (!it) {
                view.uncheckCollaborativeItem()
            }
        }
    }

    private fun collaborativeCheckedChangedDisposable(): Disposable {
        return view.onCollaborativeCheckedChanged().subscribe {
            isCollaborative = it
        }
    }

    private fun onNameTextChangedDisposable(): Disposable {
        return view.onNameTextChanged().subscribe {
            playlistName = it.toString()
            view.enableCreateButton(playlistName?.isNotBlank() ?: false)
        }
    }

    private fun onCreateClickedDisposable(): Disposable {
        // A null track still sends a one-element list holding a null id, and the success message
        // then gets a null title.
        return view.onCreateClicked()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The inner create request is added to the unsubscribe list, so it ends when
                    // the screen goes away. Each click starts a
                    // separate request; nothing here blocks repeat clicks.
                    addToUnsubscribe(QobuzControlPoint
                            .playlistCreate(playlistName, isPublic, isCollaborative, arrayListOf(track?.id))
                            .doOnSubscribe { view?.showLoading(true) }
                            .doOnComplete { view?.showLoading(false) }
                            .subscribe(
                                    { view.showSuccessAndDismiss(track?.title, playlistName) },
                                    { view.showFailureAndDismiss(playlistName) }
                            ))
                }
    }
}
