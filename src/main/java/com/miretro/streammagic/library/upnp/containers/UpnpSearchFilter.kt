/*
 * Filters a list of library rows by a search text and sends the matches through
 * resultsPublishSubject. The caller fills items first. Filter then runs performFiltering and
 * passes its outcome to publishResults. The matches travel between the two calls in the shared
 * filteredItems list, not in FilterResults. Each row is turned into its DIDL object and matched on
 * its title, or for albums and tracks on its artist as well.
 */
package com.miretro.streammagic.library.upnp.containers

import android.widget.Filter
import com.miretro.streammagic.library.upnp.groupie.UpnpContainerGridItem
import com.miretro.streammagic.library.upnp.groupie.UpnpContainerItem
import com.miretro.streammagic.library.upnp.groupie.UpnpPlayableContainerItem
import com.miretro.streammagic.library.upnp.groupie.UpnpTrackGridItem
import com.miretro.streammagic.library.upnp.groupie.UpnpTrackItem
import com.xwray.groupie.Group
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.support.model.DIDLObject
import org.fourthline.cling.support.model.container.MusicAlbum
import org.fourthline.cling.support.model.item.MusicTrack

object UpnpSearchFilter : Filter() {

    /**
     * The list of items to search
     */
    var items: ArrayList<Group> = arrayListOf()

    /**
     * Broadcasts the results of a filter
     */
    val resultsPublishSubject = PublishSubject.create<List<Group>>()

    /**
     * The results of the filter
     */
    private var filteredItems: ArrayList<Group> = arrayListOf()

    /**
     * Perform the filtering
     */
    override fun performFiltering(constraint: CharSequence): FilterResults {

        // This FilterResults is returned empty; publishResults reads the matches from
        // filteredItems instead.
        val results = FilterResults()

        // A blank constraint skips matching and leaves filteredItems unchanged, because
        // publishResults then sends the whole items list.
        if (constraint.isNotBlank()) {
            // Filtered results
            filteredItems.clear()

            for (item in items) {

                // Each known row type gives up its DIDL object; any other group gives null and can
                // never match.
                val didl = when (item) {

                    is UpnpContainerItem -> {
                        item.container as DIDLObject
                    }

                    is UpnpContainerGridItem -> {
                        item.container as DIDLObject
                    }

                    is UpnpPlayableContainerItem -> {
                        item.container as DIDLObject
                    }

                    is UpnpTrackItem -> {
                        item.item as DIDLObject
                    }

                    is UpnpTrackGridItem -> {
                        item.item as DIDLObject
                    }

                    else -> {
                        null
                    }
                }

                if (didl != null) {
                    // Matching is a case-insensitive substring test, so "road" matches the title
                    // "Abbey Road". A null title counts as no match. The else-if chain adds each
                    // item at most once.
                    if (didl.title?.contains(constraint, true) == true) {

                        // Found on the name
                        filteredItems.add(item)

                    } else if (didl is MusicAlbum) {
                        // An album whose title fails is tried on its creator, then on its first
                        // artist's name.
                        if (didl.creator?.contains(constraint, true) == true) {

                            // Found on the album artist
                            filteredItems.add(item)

                        } else if (didl.firstArtist?.name?.contains(constraint, true) == true) {

                            // Found on the album artist as captured in the more detailed contributors array
                            filteredItems.add(item)

                        }

                    } else if (didl is MusicTrack) {
                        // A track whose title fails falls back to its creator, then its first
                        // artist's name, in the same way as an album.
                        if (didl.creator?.contains(constraint, true) == true) {

                            // Found on the track artist
                            filteredItems.add(item)

                        } else if (didl.firstArtist?.name?.contains(constraint, true) == true) {

                            // Found on the track artist as captured in the more detailed contributors array
                            filteredItems.add(item)

                        }
                    }
                }
            }
        }

        return results
    }

    /**
     * Publish the results of the filter
     */
    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        // The blank test is repeated here so that an empty search shows every item.
        if (constraint.isBlank()) {
            resultsPublishSubject.onNext(items)
        } else {
            resultsPublishSubject.onNext(filteredItems)
        }
    }

}
