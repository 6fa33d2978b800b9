/*
 * Holds navigation node descriptions in a mutable map keyed by string.
 */
package com.miretro.streammagic.amazonmusic.model

import java.util.HashMap

data class NavigationNodeDescriptions(
        var descriptions: HashMap<String, NavigationNodeDescription>
)
