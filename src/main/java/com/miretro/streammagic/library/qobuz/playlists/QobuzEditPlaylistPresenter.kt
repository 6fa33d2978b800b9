/*
 * Drives an edit screen for one playlist: it fills the view with the playlist's name, flags and
 * every page of its tracks, then records the user's edits until save or cancel. Every view event
 * stream is subscribed in register and tracked with addToUnsubscribe, and each handler only
 * updates presenter fields, so those fields hold the pending edit. Saving deletes the removed
 * tracks first and updates the metadata only after that succeeds. Cancel or back compares the
 * pending edit with values captured at construction to choose between a warning and an immediate
 * dismiss.
 */
package com.miretro.streammagic.library.qobuz.playlists

import android.view.MenuItem

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.common.BasePresenter
import com.miretro.streammagic.common.BasePresenterView
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.QobuzControlPoint
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.qobuz.model.Track

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class QobuzEditPlaylistPresenter(private val playlist: Playlist?) : BasePresenter<QobuzEditPlaylistPresenter.View>() {

    /**
     * Snapshot of the original values, taken once at construction for isModified; all stay null
     * when no playlist was given.
     */
    private val initialName = playlist?.name
    private val initialIsPublic = playlist?.isPublic
    private val initialIsCollaborative = playlist?.isCollaborative

    /**
     * Pending edits, written only by the view event handlers; savePlaylist sends them and
     * isModified compares them.
     */
    private var playlistName: String? = null
    private var isCollaborative: Boolean = false
    private var isPublic: Boolean = false

    /**
     * Ids the user removed, in emission order and not deduplicated; sent to the delete call on
     * save.
     */
    private val removedPlaylistTrackIds = ArrayList<Int>()

    override fun register(view: View) {
        super.register(view)

        // Initial ui values
        playlist?.let { playlist ->
            view.setName(playlist.name)
            // The flags are nullable on the model, so each is pushed to the view only when the
            // playlist carries a value.
            playlist.isCollaborative?.let { view.checkCollaborative(it) }
            playlist.isPublic?.let { view.checkPublic(it) }
        }

        // Tracks are fetched only for a playlist with an id.
        playlist?.id?.let { addToUnsubscribe(playlistGetDisposable(it)) }

        addToUnsubscribe(onNameTextChangedDisposable())
        addToUnsubscribe(menuItemSelectedDisposable())
        addToUnsubscribe(trackRemovedDisposable())
        addToUnsubscribe(publicCheckedChangedDisposable())
        addToUnsubscribe(collaborativeCheckedChangedDisposable())
        addToUnsubscribe(cancelOrBackDisposable())
    }

    private fun trackRemovedDisposable(): Disposable = view.onTrackRemoved()
            .subscribe { trackId -> removedPlaylistTrackIds.add(trackId) }

    private fun menuItemSelectedDisposable(): Disposable = view.onMenuItemSelected()
            .subscribe { menuItem ->
                if (menuItem.itemId == R.id.qobuz_save_playlist) {
                    savePlaylist() // Save playlist when save menu item is selected
                }
            }

    /**
     * The metadata update sits inside the delete success callback, so a failed delete never
     * changes name or flags, and either failure reports and dismisses. The removed ids are sent
     * even when the list is empty, and the view drops them only after both calls succeed.
     */
    private fun savePlaylist() {
        AnalyticsHelper.logEvent(AnalyticsEventType.QOBUZ_TRACK, "QobuzAction", "REMOVE_FROM_PLAYLIST")

        // First delete the tracks
        addToUnsubscribe(QobuzControlPoint.playlistDeleteTracks(playlist?.id, removedPlaylistTrackIds)
                .subscribe({

                    // Second update the playlist metadata (only update when deleting the tracks is successful)
                    addToUnsubscribe(QobuzControlPoint.playlistUpdate(playlist?.id, playlistName, isPublic, isCollaborative, null)
                            .subscribe({
                                view.removePlaylistTrackIds(removedPlaylistTrackIds) // Remove the track ids after successful update
                                view.onPlaylistModified(it) // Notify that the playlist was modified
                                view.showSaveSuccessAndDismiss(playlistName)
                            }, {
                                // Failure to update playlist metadata
                                view.showFailedToSaveAndDismiss(playlistName)
                            }))
                }, {
                    // Failure to delete the tracks
                    view.showFailedToSaveAndDismiss(playlistName)
                }))
    }

    /**
     * Paging starts at offset 0 and addTracks runs once per page as it arrives. The loading
     * indicator is hidden only on completion; an error shows the load failure and dismisses
     * instead.
     */
    private fun playlistGetDisposable(playlistId: Int): Disposable = playlistGetObservable(playlistId, 0)
            .doOnSubscribe { view.showLoading(true) }
            .doOnComplete { view.showLoading(false) }
            .subscribe({ trackList -> trackList?.let { view.addTracks(it) } }, { view.showFailedToLoadAndDismiss(playlistName) })

    /**
     * Each response emits its own items and, when more remain, concatWith appends a request at the
     * response offset plus the page size, so pages arrive in order. Example with total 120 and
     * pages of 50: offsets 0 and 50 each give 50, offset 100 gives 20, and 120 >= 120 ends the
     * stream. An empty page also ends it.
     */
    private fun playlistGetObservable(playlistId: Int?, offset: Int): Observable<List<Track>> =
            QobuzControlPoint.playlistGet(playlistId, offset, QobuzUtils.PAGE_SIZE)
                    .concatMap { response ->
                        response.tracks?.offset?.let { tracksOffset ->
                            response.tracks?.items?.let { trackItems ->
                                if (trackItems.isEmpty() || tracksOffset + trackItems.size >=
                                        (response.tracks?.total ?: 0)) {
                                    Observable.just(trackItems)
                                } else {
                                    Observable.just(trackItems).concatWith(this.playlistGetObservable(playlistId, tracksOffset + trackItems.size))
                                }
                            }
                        }
                    }

    /**
     * The collaborative control is enabled to match the public flag, and turning public off also
     * unchecks collaborative in the view.
     */
    private fun publicCheckedChangedDisposable(): Disposable = view.onPublicCheckedChanged()
            .subscribe {
                isPublic = it

                view.enableCollaborativeItem(isPublic)

                // Set collaborative to false if playlist is not public
                if (!isPublic) view.checkCollaborative(false)
            }

    private fun collaborativeCheckedChangedDisposable(): Disposable = view.onCollaborativeCheckedChanged()
            .subscribe { isCollaborative = it }

    private fun onNameTextChangedDisposable(): Disposable = view.onNameTextChanged()
            .subscribe { playlistName = it.toString() }

    private fun cancelOrBackDisposable(): Disposable = view.onCancelOrBack()
            .subscribe {
                if (isModified()) view.showNotSavedWarning() // Unsaved changes, show the warning
                else view.dismissView() // Otherwise dismiss immediately
            }

    /**
     * A field toggled back to its original value counts as unmodified; any removed track always
     * counts as a change.
     */
    private fun isModified(): Boolean = removedPlaylistTrackIds.isNotEmpty()
            || initialName != playlistName
            || initialIsPublic != isPublic
            || initialIsCollaborative != isCollaborative

    //region View
    interface View : BasePresenterView {
        fun setName(playlistName: String?)
        fun checkPublic(checked: Boolean)
        fun enableCollaborativeItem(enable: Boolean)
        fun checkCollaborative(checked: Boolean)
        fun addTracks(tracks: List<Track>?)
        fun removePlaylistTrackIds(tracks: List<Int>)
        fun showLoading(show: Boolean)
        fun showSaveSuccessAndDismiss(playlistName: String?)
        fun showFailedToLoadAndDismiss(playlistName: String?)
        fun showFailedToSaveAndDismiss(playlistName: String?)
        fun showNotSavedWarning()
        fun onPlaylistModified(playlist: Playlist)
        fun dismissView()

        fun onNameTextChanged(): Observable<CharSequence>
        fun onPublicCheckedChanged(): Observable<Boolean>
        fun onCollaborativeCheckedChanged(): Observable<Boolean>
        fun onTrackRemoved(): Observable<Int>
        fun onMenuItemSelected(): Observable<MenuItem>
        fun onCancelOrBack(): Observable<Unit>
    }
    //endregion
}
