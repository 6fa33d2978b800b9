/*
 * Maps a SortOrder to the string resource shown for it in the sort sheet; null, or any value not
 * listed, falls back to the date-added label.
 */
package com.miretro.streammagic.library.sortby

import com.miretro.streammagic.R
import com.miretro.streammagic.tidal.model.SortOrder

object SortByUtils {
    fun sortOrderToResId(sortOrder: SortOrder?): Int {
        return when (sortOrder) {
            SortOrder.DATE -> R.string.sort_by_date_added
            SortOrder.ALBUM -> R.string.sort_by_album
            SortOrder.ARTIST -> R.string.sort_by_artist
            SortOrder.NAME -> R.string.sort_by_alphabetical
            SortOrder.LENGTH -> R.string.sort_by_length
            SortOrder.RELEASE_DATE -> R.string.sort_by_release_date
            SortOrder.DEFAULT -> R.string.sort_by_default
            else -> R.string.sort_by_date_added
        }
    }
}
