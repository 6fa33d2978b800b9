/*
 * Holds track definitions in a HashMap keyed by string.
 */
package com.miretro.streammagic.amazonmusic.model

import java.util.HashMap

data class TrackDefinitions(
    var definitions : HashMap<String, TrackDefinition>
)
