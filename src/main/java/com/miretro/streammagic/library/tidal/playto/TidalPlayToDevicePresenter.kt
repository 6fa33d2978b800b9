/*
 * Turns the Play To menu's TIDAL actions into queue requests sent to the associated unit, and into
 * favourite and playlist changes sent through the shared TidalClientControlPoint.
 * handleSelectedAction routes each menu id to a handler, and the handlers first unwrap
 * TidalContainer payloads down to their Track, Album, Playlist or Artist. Each request is an Rx
 * subscription passed to addToUnsubscribe, and its success or failure callback reports back
 * through the View interface. After a favourite is added or removed successfully, the shared
 * TidalFavoriteIds singleton is refreshed, so screens that read it pick up the change.
 */
package com.miretro.streammagic.library.tidal.playto

import android.view.Menu
import android.view.MenuItem

import com.miretro.streammagic.R
import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.home.playto.PlayToDevicePresenter
import com.miretro.streammagic.library.tidal.ITidalAddToPlaylistListener
import com.miretro.streammagic.library.tidal.ITidalAddToPlaylistView
import com.miretro.streammagic.library.tidal.favorites.TidalFavoriteIds
import com.miretro.streammagic.library.tidal.model.TidalContainer
import com.miretro.streammagic.library.tidal.model.TidalEnqueueItem
import com.miretro.streammagic.smoip.model.request.QueueAddRequest
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.miretro.streammagic.tidal.TidalClientControlPoint
import com.miretro.streammagic.tidal.TidalSession
import com.miretro.streammagic.tidal.model.Album
import com.miretro.streammagic.tidal.model.Artist
import com.miretro.streammagic.tidal.model.Playlist
import com.miretro.streammagic.tidal.model.Track
import com.miretro.streammagic.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.Pair

import okhttp3.ResponseBody

class TidalPlayToDevicePresenter(menu: Menu, payloadObject: Any?) : PlayToDevicePresenter(menu, payloadObject) {
    /**
     * Taken from the control-point singleton during construction and used for every favourite and
     * playlist request below.
     */
    private val tidalClientControlPoint: TidalClientControlPoint

    init {
        // TidalFavoriteIds is initialised before any handler can call its getInstance().refresh(),
        // so it is ready on the first successful favourite change.
        TidalFavoriteIds.init(TidalClientControlPoint.getInstance())
        tidalClientControlPoint = TidalClientControlPoint.getInstance()
    }

    override fun register(view: PlayToDevicePresenter.View) {
        super.register(view)
        // The view must be this class's View, or the cast throws. Each emitted Pair must carry a
        // Track as first and a Playlist as second, because both are cast before addToPlaylist is
        // called.
        addToUnsubscribe((view as View).onAddTrackToPlaylist().subscribe { trackPlaylistSelection: Pair<Any, Any> -> addToPlaylist(trackPlaylistSelection.second as Playlist, trackPlaylistSelection.first as Track) })
    }

    override fun handleSelectedAction(it: MenuItem, payloadObject: Any?) {
        Log.d(TAG, "Action: $it Payload: $payloadObject")
        // With no associated unit, every action is dropped silently, including the collection and
        // profile actions that never talk to the unit.
        if (StreamMagicHome.associatedUnit.getUnit() != null) {
            when (it.itemId) {
                // Five menu ids share the queue path, and the MenuItem goes along so that the
                // queue action can be taken from it later in addToQueue.
                R.id.queue_play_now, R.id.queue_add_to_queue, R.id.queue_play_next, R.id.queue_replace_queue, R.id.tidal_artist_play_top_tracks -> handleQueueItem(payloadObject, it)
                // Play-from-here only works on a TidalContainer payload. Any other payload type
                // throws on this cast.
                R.id.queue_play_from_here -> handlePlayFromHere(payloadObject as TidalContainer, it)
                R.id.tidal_add_to_my_collection -> addToMyCollection(payloadObject)
                R.id.tidal_remove_from_my_collection -> removeFromMyCollection(payloadObject)
                R.id.tidal_add_to_playlist -> showAddTrackToPlaylist(payloadObject)
                // The payload must be an Artist, or the cast throws.
                R.id.tidal_artist_profile -> {
                    (view as View).showBio(payloadObject as Artist)
                }
            }
        }
    }

    /**
     * Unwraps a container by calling itself on the container's item. Only a Track reaches the
     * view, and any other payload is ignored.
     */
    private fun showAddTrackToPlaylist(payloadObject: Any?) {
        if (payloadObject is TidalContainer) {
            showAddTrackToPlaylist(payloadObject.item)
        } else if (payloadObject is Track) {
            (view as View).showAddTrackToPlaylist(payloadObject)
        }
    }

    /**
     * Queues the whole parent album or playlist while also passing the chosen track's id. For
     * example, track 12 inside album 340 gives a TIDAL_ALBUM request with both 12 and 340. A
     * container of any other type is ignored.
     */
    private fun handlePlayFromHere(payloadObject: TidalContainer, item: MenuItem) {
        if (payloadObject.container is Album) {
            addToQueue(TidalEnqueueItem(item,
                    QueueAddRequest.Type.TIDAL_ALBUM,
                    payloadObject.item.id.toInt(),
                    (payloadObject.container as Album).id.toInt(),
                    payloadObject.item.title))
        } else if (payloadObject.container is Playlist) {
            // Playlists are identified by their uuid string, not a numeric id.
            addToQueue(TidalEnqueueItem(item,
                    QueueAddRequest.Type.TIDAL_PLAYLIST,
                    payloadObject.item.id.toInt(),
                    (payloadObject.container as Playlist).uuid,
                    payloadObject.item.title))
        }
    }

    /**
     * Picks the TIDAL request type from the payload's runtime type. Track, album and artist use a
     * numeric id, while a playlist uses its uuid. A container is unwrapped once through recursion,
     * and null or unknown payloads do nothing.
     */
    private fun handleQueueItem(payloadObject: Any?, item: MenuItem) {
        if (payloadObject is Track) {
            // Only the four-argument TidalEnqueueItem is used here, so there is no separate
            // play-from item, unlike handlePlayFromHere.
            addToQueue(TidalEnqueueItem(item, QueueAddRequest.Type.TIDAL_TRACK, payloadObject.id.toInt(), payloadObject.title))
        } else if (payloadObject is Album) {
            addToQueue(TidalEnqueueItem(item, QueueAddRequest.Type.TIDAL_ALBUM, payloadObject.id.toInt(), payloadObject.title))
        } else if (payloadObject is Playlist) {
            addToQueue(TidalEnqueueItem(item, QueueAddRequest.Type.TIDAL_PLAYLIST, payloadObject.uuid, payloadObject.title))
        } else if (payloadObject is Artist) {
            addToQueue(TidalEnqueueItem(item, QueueAddRequest.Type.TIDAL_ARTIST, payloadObject.id.toInt(), payloadObject.name))
        } else if (payloadObject is TidalContainer) {
            handleQueueItem(payloadObject.item, item)
        }
    }

    /**
     * The analytics event is logged before the request and whether or not it goes on to succeed.
     */
    private fun addToQueue(item: TidalEnqueueItem) {
        logAnalyticsEvent(item)
        // The safe calls make the whole chain null if the unit, its httpControlPoint or its api is
        // missing. In that case nothing is sent, and neither success nor error is shown. The TIDAL
        // session's access token travels with the request.
        addToUnsubscribe(StreamMagicHome.associatedUnit.getUnit()?.httpControlPoint?.api?.queueAddService(
                item.action.getValue(),
                item.playFromId,
                item.type.getValue(),
                item.id,
                TidalSession.getInstance().accessToken
        )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { body: ResponseBody? ->
                            Log.d(TAG, body.toString())
                            // observeOn(mainThread) above is what makes it possible to call the
                            // view from this callback.
                            view.showSuccess(item.title)
                        }
                ) { throwable: Throwable ->
                    Log.logThrowable(throwable)
                    // The error callback also logs the throwable, then shows the item's title as
                    // failed.
                    view.showError(item.title)
                })
    }

    /**
     * Maps the four TIDAL queue types onto analytics types. Any other type leaves the value null,
     * and no event is logged.
     */
    private fun logAnalyticsEvent(item: TidalEnqueueItem) {
        var analyticsEventType: AnalyticsEventType? = null
        when (item.type) {
            QueueAddRequest.Type.TIDAL_ALBUM -> analyticsEventType = AnalyticsEventType.TIDAL_ALBUM
            QueueAddRequest.Type.TIDAL_TRACK -> analyticsEventType = AnalyticsEventType.TIDAL_TRACKS
            QueueAddRequest.Type.TIDAL_PLAYLIST -> analyticsEventType = AnalyticsEventType.TIDAL_PLAYLIST
            QueueAddRequest.Type.TIDAL_ARTIST -> analyticsEventType = AnalyticsEventType.TIDAL_ARTIST
            else -> {}
        }
        if (analyticsEventType != null) {
            // The queue action's string form is recorded under the SmoipAction key.
            AnalyticsHelper.logEvent(analyticsEventType, "SmoipAction", item.action.toString())
        }
    }

    /**
     * Uses smart casts to pick the typed overload below for each payload type. A container passes
     * its wrapped item on, and null or unknown payloads do nothing.
     */
    private fun removeFromMyCollection(payloadObject: Any?) {
        if (payloadObject is Track) {
            removeFromMyCollection(payloadObject)
        } else if (payloadObject is Album) {
            removeFromMyCollection(payloadObject)
        } else if (payloadObject is Playlist) {
            removeFromMyCollection(payloadObject)
        } else if (payloadObject is Artist) {
            removeFromMyCollection(payloadObject)
        } else if (payloadObject is TidalContainer) {
            removeFromMyCollection(payloadObject.item)
        }
    }

    /**
     * Works the same way as removeFromMyCollection(Any?), choosing the typed add overload by
     * runtime type.
     */
    private fun addToMyCollection(payloadObject: Any?) {
        if (payloadObject is Track) {
            addToMyCollection(payloadObject)
        } else if (payloadObject is Album) {
            addToMyCollection(payloadObject)
        } else if (payloadObject is Playlist) {
            addToMyCollection(payloadObject)
        } else if (payloadObject is Artist) {
            addToMyCollection(payloadObject)
        } else if (payloadObject is TidalContainer) {
            addToMyCollection(payloadObject.item)
        }
    }

    /**
     * Logs analytics before the request, so attempts that fail are counted too.
     */
    private fun addToMyCollection(track: Track) {
        AnalyticsHelper.logEvent(AnalyticsEventType.TIDAL_TRACKS, "TidalAction", "ADD_TO_COLLECTION")
        addToUnsubscribe(tidalClientControlPoint.addFavoriteTrack(track.id.toInt())
                .subscribe(
                        {
                            // After the success message, refresh re-reads the favourite ids so
                            // that favourite state elsewhere matches the server.
                            responseBody: ResponseBody? -> (view as View).showAddedToCollection(track.title); TidalFavoriteIds.getInstance().refresh()
                        }
                ) { throwable: Throwable ->
                    Log.logThrowable(throwable)
                    (view as View).showFailedToAddToMyCollection(track.title)
                })
    }

    /**
     * Removes a track from favourites and then drops it from the list the view shows.
     */
    private fun removeFromMyCollection(track: Track) {
        AnalyticsHelper.logEvent(AnalyticsEventType.TIDAL_TRACKS, "TidalAction", "REMOVE_FROM_COLLECTION")
        addToUnsubscribe(tidalClientControlPoint.removeFavoriteTrack(track.id.toInt())
                .subscribe(
                        {
                            // The view removes the track only after the server confirms. On
                            // failure the list is left as it was.
                            responseBody: ResponseBody? -> (view as View).showRemovedFromCollection(track.title); (view as View).removeTrack(track); TidalFavoriteIds.getInstance().refresh()
                        }
                ) { throwable: Throwable ->
                    Log.logThrowable(throwable)
                    (view as View).showFailedToRemoveFromMyCollection(track.title)
                })
    }

    /**
     * Adds an album to favourites using its id converted with toInt.
     */
    private fun addToMyCollection(album: Album) {
        AnalyticsHelper.logEvent(AnalyticsEventType.TIDAL_ALBUM, "TidalAction", "ADD_TO_COLLECTION")
        addToUnsubscribe(tidalClientControlPoint.addFavoriteAlbum(album.id.toInt())
                .subscribe(
                        { responseBody: ResponseBody? ->
                            (view as View).showAddedToCollection(album.title)
                            // Adding an album does not remove anything from the view. It only
                            // reports success and refreshes the favourite ids.
                            TidalFavoriteIds.getInstance().refresh()
                        }
                ) { throwable: Throwable ->
                    Log.logThrowable(throwable)
                    (view as View).showFailedToAddToMyCollection(album.title)
                })
    }

    /**
     * Removes an album from favourites. The album is taken out of the view only after the server
     * confirms.
     */
    private fun removeFromMyCollection(album: Album) {
        AnalyticsHelper.logEvent(AnalyticsEventType.TIDAL_ALBUM, "TidalAction", "REMOVE_FROM_COLLECTION")
        addToUnsubscribe(tidalClientControlPoint.removeFavoriteAlbum(album.id.toInt())
                .subscribe(
                        { responseBody: ResponseBody? ->
                            (view as View).showRemovedFromCollection(album.title)
                            (view as View).removeAlbum(album)
                            // Refreshing comes after the view update, so the view changes first
                            // and the favourite ids follow.
                            TidalFavoriteIds.getInstance().refresh()
                        }
                ) { throwable: Throwable ->
                    Log.logThrowable(throwable)
                    (view as View).showFailedToRemoveFromMyCollection(album.title)
                })
    }

    /**
     * Playlist favourites are keyed by uuid, unlike the numeric ids used for tracks, albums and
     * artists.
     */
    private fun addToMyCollection(playlist: Playlist) {
        AnalyticsHelper.logEvent(AnalyticsEventType.TIDAL_PLAYLIST, "TidalAction", "ADD_TO_COLLECTION")
        // The playlist's uuid is passed as it is, with no conversion.
        addToUnsubscribe(tidalClientControlPoint.addFavoritePlaylist(playlist.uuid)
                .subscribe(
                        { responseBody: ResponseBody? ->
                            (view as View).showAddedToCollection(playlist.title)
                            // On success, refresh updates the shared favourite ids so the playlist
                            // shows as a favourite.
                            TidalFavoriteIds.getInstance().refresh()
                        }
                ) { throwable: Throwable ->
                    Log.logThrowable(throwable)
                    (view as View).showFailedToAddToMyCollection(playlist.title)
                })
    }

    /**
     * Removes a playlist from favourites by uuid and, on success, drops it from the view.
     */
    private fun removeFromMyCollection(playlist: Playlist) {
        AnalyticsHelper.logEvent(AnalyticsEventType.TIDAL_PLAYLIST, "TidalAction", "REMOVE_FROM_COLLECTION")
        // The request is built from the uuid alone, so the playlist's other fields do not matter
        // here.
        addToUnsubscribe(tidalClientControlPoint.removeFavoritePlaylist(playlist.uuid)
                .subscribe(
                        { responseBody: ResponseBody? ->
                            (view as View).showRemovedFromCollection(playlist.title)
                            (view as View).removePlaylist(playlist)
                            // Refresh follows the view update, the same order used in the other
                            // remove handlers.
                            TidalFavoriteIds.getInstance().refresh()
                        }
                ) { throwable: Throwable ->
                    Log.logThrowable(throwable)
                    (view as View).showFailedToRemoveFromMyCollection(playlist.title)
                })
    }

    /**
     * Artist feedback uses the artist's name, since the other types use a title.
     */
    private fun addToMyCollection(artist: Artist) {
        AnalyticsHelper.logEvent(AnalyticsEventType.TIDAL_ARTIST, "TidalAction", "ADD_TO_COLLECTION")
        // The artist id is converted with toInt before the request, as for tracks and albums.
        addToUnsubscribe(tidalClientControlPoint.addFavoriteArtist(artist.id.toInt())
                .subscribe(
                        { responseBody: ResponseBody? ->
                            (view as View).showAddedToCollection(artist.name)
                            // On success, refresh brings the shared favourite ids up to date with
                            // the new artist.
                            TidalFavoriteIds.getInstance().refresh()
                        }
                ) { throwable: Throwable ->
                    Log.logThrowable(throwable)
                    (view as View).showFailedToAddToMyCollection(artist.name)
                })
    }

    /**
     * Removes an artist from favourites and, on success, drops the artist from the view.
     */
    private fun removeFromMyCollection(artist: Artist) {
        AnalyticsHelper.logEvent(AnalyticsEventType.TIDAL_ARTIST, "TidalAction", "REMOVE_FROM_COLLECTION")
        // The request uses the artist id converted with toInt.
        addToUnsubscribe(tidalClientControlPoint.removeFavoriteArtist(artist.id.toInt())
                .subscribe(
                        { responseBody: ResponseBody? ->
                            (view as View).showRemovedFromCollection(artist.name)
                            (view as View).removeArtist(artist)
                            // Refresh runs after the view has removed the artist.
                            TidalFavoriteIds.getInstance().refresh()
                        }
                ) { throwable: Throwable ->
                    Log.logThrowable(throwable)
                    (view as View).showFailedToRemoveFromMyCollection(artist.name)
                })
    }

    /**
     * Reached only through the view's onAddTrackToPlaylist stream set up in register. Unlike the
     * favourite calls, track.id is passed without toInt, and TidalFavoriteIds is not refreshed.
     */
    private fun addToPlaylist(playlist: Playlist, track: Track) {
        // The request pairs the playlist's uuid with the track id.
        addToUnsubscribe(tidalClientControlPoint.addTrackToPlaylist(playlist.uuid, track.id)
                .subscribe(
                        { responseBody: ResponseBody? ->
                            (view as View).showAddToPlaylistSuccess(track.title, playlist.title)
                        }
                ) { throwable: Throwable ->
                    Log.logThrowable(throwable)
                    (view as View).showAddToPlaylistFailure(track.title, playlist.title)
                })
    }

    /**
     * The screen contract the presenter casts its view to. It combines the base Play To view with
     * the add-to-playlist view and listener.
     */
    interface View : PlayToDevicePresenter.View, ITidalAddToPlaylistView, ITidalAddToPlaylistListener {
        /**
         * Called only after a successful album removal from favourites, so the shown list drops
         * the album.
         */
        fun removeAlbum(album: Album)
        /**
         * Called only after a successful track removal from favourites.
         */
        fun removeTrack(track: Track)
        /**
         * Called only after a successful artist removal from favourites.
         */
        fun removeArtist(artist: Artist)
        /**
         * Called only after a successful playlist removal from favourites.
         */
        fun removePlaylist(playlist: Playlist)
        /**
         * The title is nullable, and for artists it carries the artist's name.
         */
        fun showAddedToCollection(title: String?)
        /**
         * Receives the same title or name as the matching remove request.
         */
        fun showRemovedFromCollection(title: String?)
        /**
         * Shown after a failed add request, once the throwable has been logged.
         */
        fun showFailedToAddToMyCollection(title: String?)
        /**
         * Shown after a failed remove request. The list shown is left unchanged.
         */
        fun showFailedToRemoveFromMyCollection(title: String?)
        /**
         * Opened directly from the artist profile menu action, with no network call made here.
         */
        fun showBio(artist: Artist)
    }

    companion object {
        /**
         * Log tag used by handleSelectedAction and addToQueue.
         */
        const val TAG = "TidalPlayToDevicePresenter"
    }
}
