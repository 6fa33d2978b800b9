package com.miretro.streammagic.library.airable

import com.miretro.streammagic.airable.model.Directory

// Interface to manage updating of playlists
interface IAirablePlaylistChangesListener {
    /**
     * Called with the playlist that was edited.
     */
    fun onPlaylistChanged(directory: Directory?)

    fun onPlaylistDeleted(directory: Directory?)
}
