/*
 * Gives an album's first art URI as text, and its first artist's name or its creator.
 */
package com.miretro.streammagic.library.upnp.extensions

import org.fourthline.cling.support.model.container.MusicAlbum

fun MusicAlbum.albumArt() = this.firstAlbumArtURI?.toString()

fun MusicAlbum.artistOrCreator() = firstArtist?.name ?: creator
