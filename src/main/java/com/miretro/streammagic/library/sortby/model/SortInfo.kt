/*
 * Pairs a sort order with its direction as one immutable, value-compared record.
 */
package com.miretro.streammagic.library.sortby.model

import com.miretro.streammagic.tidal.model.SortOrder
import com.miretro.streammagic.tidal.model.SortOrderDirection

data class SortInfo(val order: SortOrder, val direction: SortOrderDirection)
