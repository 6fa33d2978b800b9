/*
 * Process-wide holder of the saved sort choice for five library lists, starting from built-in
 * defaults. init starts one Firestore read per list path for the signed-in user. Each successful
 * reply replaces the matching field. Callers therefore see defaults until the reads finish, and
 * nothing is notified when they do. The documents read are the sort_info documents SortByPresenter
 * writes, under the same users/<uid>/<path> scheme.
 */
package com.miretro.streammagic.library.sortby

import com.miretro.streammagic.library.sortby.model.SortInfo
import com.miretro.streammagic.tidal.model.SortOrder
import com.miretro.streammagic.tidal.model.SortOrderDirection
import com.miretro.streammagic.utils.Log
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.gson.GsonBuilder

object SortOrders {

    const val TAG = "SortOrders"

    var tracks = SortInfo(SortOrder.DATE, SortOrderDirection.DESCENDING)
    var albums = SortInfo(SortOrder.DATE, SortOrderDirection.DESCENDING)
    var playlists = SortInfo(SortOrder.DATE, SortOrderDirection.DESCENDING)
    var artists = SortInfo(SortOrder.DATE, SortOrderDirection.DESCENDING)
    /**
     * Unlike the others it defaults to DEFAULT and ASCENDING, but a successful read with missing
     * fields resets it to DATE and DESCENDING.
     */
    var qobuzArtists = SortInfo(SortOrder.DEFAULT, SortOrderDirection.ASCENDING)

    /**
     * Does nothing without a signed-in user; calling it again re-reads all five paths.
     */
    fun init() {
        readFromRemoteStorage("tidal/sort/fav_albums")
        readFromRemoteStorage("tidal/sort/fav_tracks")
        readFromRemoteStorage("tidal/sort/fav_artists")
        readFromRemoteStorage("tidal/sort/fav_playlists")
        readFromRemoteStorage("qobuz/sort/fav_artists_qobuz")
    }

    private fun readFromRemoteStorage(firestorePath: String) {

        val gson = GsonBuilder().create()

        val firebaseCurrentUser = FirebaseAuth.getInstance().currentUser
        (firebaseCurrentUser?.uid)?.let { uid ->
            try {
                // Source.SERVER skips the local cache, so the read needs the server; only the
                // success listener changes any field.
                FirebaseFirestore.getInstance()
                    .collection("users/$uid/$firestorePath")
                    .document("sort_info")
                    .get(Source.SERVER)
                    .addOnSuccessListener { data ->
                        data.data?.let {
                            // Fallbacks for missing fields: no "ascending" means DESCENDING, and a
                            // missing or unparsable "order" means DATE.
                            var sortOrderDirection = SortOrderDirection.DESCENDING
                            var sortOrder = SortOrder.DATE

                            (it["ascending"] as Boolean?)?.let {
                                sortOrderDirection =
                                    if (it) SortOrderDirection.ASCENDING else SortOrderDirection.DESCENDING
                            }
                            (it["order"] as String?)?.let {
                                try {
                                    // Parses the JSON text written by SortByPresenter back into
                                    // the enum.
                                    sortOrder = gson.fromJson(it, SortOrder::class.java)
                                } catch (e: Exception) {
                                    // ignored
                                }
                            }

                            // The path string picks the field to replace; a path not listed here
                            // is read, but its result is discarded.
                            when(firestorePath) {
                                "qobuz/sort/fav_artists_qobuz" ->
                                    qobuzArtists = SortInfo(sortOrder, sortOrderDirection)
                                "tidal/sort/fav_albums" ->
                                    albums = SortInfo(sortOrder, sortOrderDirection)
                                "tidal/sort/fav_tracks" ->
                                    tracks = SortInfo(sortOrder, sortOrderDirection)
                                "tidal/sort/fav_artists" ->
                                    artists = SortInfo(sortOrder, sortOrderDirection)
                                "tidal/sort/fav_playlists" ->
                                    playlists = SortInfo(sortOrder, sortOrderDirection)
                            }
                        }
                    }
            } catch (e: Exception) {
                // Only exceptions thrown while starting the request land here; failures of the
                // request itself do not.
                Log.logThrowable(TAG, "readFromRemoteStorage" , e)
            }
        }
    }
}
