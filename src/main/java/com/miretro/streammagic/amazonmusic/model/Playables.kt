/*
 * Holds playable entries in a mutable map keyed by string.
 */
package com.miretro.streammagic.amazonmusic.model

import java.util.HashMap

data class Playables(
        var playables: HashMap<String, Playable>
)
