package com.miretro.streammagic.library.airable.model

/**
 * Minimum desired image sizes for the places an image is shown
 */
object ImageSizes {
    /**
     * Sizes are minimums, so a larger image satisfies them; headers ask for more than list rows.
     */
    const val LIST_ITEM_MIN_SIZE = 100
    const val SERVICE_LOGO_MIN_SIZE = 300
    const val PLAYLIST_HEADER_MIN_SIZE = 300
    const val ALBUM_HEADER_MIN_SIZE = 500
}
