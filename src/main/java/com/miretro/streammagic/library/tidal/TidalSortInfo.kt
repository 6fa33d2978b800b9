/*
 * Holds the sort order and direction for four Tidal favourites lists, each starting as date,
 * descending. init starts one Firestore read per list under the signed-in user's tree, asking the
 * server only. Results arrive asynchronously, so each field keeps its current value until its own
 * read succeeds. If no user is signed in, nothing is read.
 */
package com.miretro.streammagic.library.tidal

import com.miretro.streammagic.library.tidal.model.SortInfo
import com.miretro.streammagic.tidal.model.SortOrder
import com.miretro.streammagic.tidal.model.SortOrderDirection
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.gson.GsonBuilder

object TidalSortInfo {
    var tracks: SortInfo = SortInfo(SortOrder.DATE, SortOrderDirection.DESCENDING)
    var albums: SortInfo = SortInfo(SortOrder.DATE, SortOrderDirection.DESCENDING)
    var playlists: SortInfo = SortInfo(SortOrder.DATE, SortOrderDirection.DESCENDING)
    var artists: SortInfo = SortInfo(SortOrder.DATE, SortOrderDirection.DESCENDING)

    fun init() {
        // The four paths must match the branches of the when below exactly, or the loaded values
        // are dropped.
        readFromRemoteStorage("tidal/sort/fav_albums")
        readFromRemoteStorage("tidal/sort/fav_tracks")
        readFromRemoteStorage("tidal/sort/fav_artists")
        readFromRemoteStorage("tidal/sort/fav_playlists")
    }

    /**
     * Reads the document "sort_info" in the collection users/<uid>/<path> and replaces the
     * matching field with what it holds.
     */
    private fun readFromRemoteStorage(path: String) {
        val gson = GsonBuilder().create()
        val user = FirebaseAuth.getInstance().currentUser

        user?.uid?.let {
            val firestore = FirebaseFirestore.getInstance()
            firestore.collection("users/$it/$path")
                    .document("sort_info")
                    .get(Source.SERVER)
                    .addOnSuccessListener { document ->
                        val data = document.data
                        // A missing document gives null data, which leaves the field untouched.
                        if (data != null) {
                            // Missing keys fall back to DATE and DESCENDING, not to the field's
                            // current value. For example, {"ascending": true} with no "order" key
                            // yields SortInfo(DATE, ASCENDING).
                            var direction = SortOrderDirection.DESCENDING
                            var order = SortOrder.DATE

                            val ascending = data["ascending"] as Boolean?
                            if (ascending != null) {
                                direction = if (ascending) {
                                    SortOrderDirection.ASCENDING
                                } else {
                                    SortOrderDirection.DESCENDING
                                }
                            }

                            val sortOrder = data["order"] as String?
                            if (sortOrder != null) {
                                try {
                                    // The stored string is parsed with Gson into the SortOrder
                                    // enum. A parse exception is swallowed and leaves DATE in
                                    // place.
                                    order = gson.fromJson<SortOrder>(sortOrder, SortOrder::class.java)
                                } catch (e: Exception) {
                                }
                            }

                            // A new SortInfo replaces the old one for the list this path belongs
                            // to.
                            when (path) {
                                "tidal/sort/fav_albums" -> {
                                    albums = SortInfo(order, direction)
                                }
                                "tidal/sort/fav_playlists" -> {
                                    playlists = SortInfo(order, direction)
                                }
                                "tidal/sort/fav_tracks" -> {
                                    tracks = SortInfo(order, direction)
                                }
                                "tidal/sort/fav_artists" -> {
                                    artists = SortInfo(order, direction)
                                }
                            }
                        }
                    }
        }
    }
}
