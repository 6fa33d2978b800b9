/*
 * Holds navigation node summaries in a mutable map keyed by string.
 */
package com.miretro.streammagic.amazonmusic.model

import java.util.HashMap

data class NavigationNodeSummaries(
        var summaries: HashMap<String, NavigationNodeSummary>
)
