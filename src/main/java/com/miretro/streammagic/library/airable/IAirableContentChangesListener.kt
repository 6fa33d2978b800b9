package com.miretro.streammagic.library.airable

import com.miretro.streammagic.airable.model.Directory

// Interface to manage updating of favourites and sort order
interface IAirableContentChangesListener {
    /**
     * Called when a directory's favourite state changes.
     */
    fun onFavouriteChanged(directory: Directory?)

    fun onSortOrderChanged(path: String)
}
