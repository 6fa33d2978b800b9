package com.miretro.streammagic.library.upnp.extensions

import org.fourthline.cling.support.model.item.Item
import org.fourthline.cling.support.model.item.MusicTrack

private const val ROLE_PERFORMER = "Performer"

/**
 * Gets the 'artist' of an [Item]
 * It currently only works on MusicTracks
 * 1) Get the first artist, or the creator
 * 2) loop through the artists looking for a name with role == 'Performer' or a blank role; the last match wins
 * 3) return an empty string if nothing was found
 */
fun Item.displayArtist(): String {
    var artist = ""
    if (this is MusicTrack) {
        // First set to the firstArtist or creator
        artist = firstArtist?.name ?: creator ?: artist
        // Then see if there is a performer
        artists?.forEach {
            // Entries with a null name are skipped so they never blank out the earlier fallback.
            if (it.name != null) {
                // A null or blank role counts as a performer too, and a later match overrides an
                // earlier one.
                if ((it.role == ROLE_PERFORMER) || (it.role.isNullOrBlank())) {
                    artist = it.name
                }
            }
        }
    }
    // Non-MusicTrack items always get an empty string.
    return artist
}
