/*
 * Pairs a sort order with its direction so both can be handled as one value.
 */
package com.miretro.streammagic.library.tidal.model

import com.miretro.streammagic.tidal.model.SortOrder
import com.miretro.streammagic.tidal.model.SortOrderDirection

data class SortInfo(
        val order: SortOrder,
        val direction: SortOrderDirection)
