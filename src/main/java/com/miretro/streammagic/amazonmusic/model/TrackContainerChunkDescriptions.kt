/*
 * Wraps a mutable HashMap of chunk descriptions keyed by string.
 */
package com.miretro.streammagic.amazonmusic.model

import java.util.HashMap

data class TrackContainerChunkDescriptions(
    var descriptions : HashMap<String, TrackContainerChunkDescription>
)
