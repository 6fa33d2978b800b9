/*
 * Holds track instances in a HashMap keyed by string.
 */
package com.miretro.streammagic.amazonmusic.model

import java.util.HashMap

data class TrackInstances(
    var instances : HashMap<String, TrackInstance>
)
