/*
 * Gson-mapped top-level browse reply: a result string plus sections for playables, navigation
 * nodes, items, track chunks, track definitions and instances, and error reports, each left null
 * when its key is absent.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

/**
 * firstNavNodeDescription has no SerializedName, so Gson matches it by its Kotlin field name.
 */
data class BrowseResponse (

    @field:SerializedName("result")
    var result: String?,

    @field:SerializedName("playables")
    var playables: Playables?,

    @field:SerializedName("navigationNodeDescriptions")
    var navigationNodeDescriptions: NavigationNodeDescriptions?,

    @field:SerializedName("navigationNodeSummaries")
    var navigationNodeSummaries: NavigationNodeSummaries?,

    @field:SerializedName("itemDescriptions")
    var itemDescriptions: ItemDescriptions?,

    @field:SerializedName("trackContainerChunkDescriptions")
    var trackContainerChunkDescriptions: TrackContainerChunkDescriptions?,

    @field:SerializedName("trackDefinitions")
    var trackDefinitions: TrackDefinitions?,

    @field:SerializedName("trackInstances")
    var trackInstances: TrackInstances?,

    @field:SerializedName("generalErrorReports")
    var generalErrorReports: GeneralErrorReports?,

    var firstNavNodeDescription: NavigationNodeDescription?
)
