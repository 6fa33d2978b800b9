/*
 * Describes one item parsed from JSON by Gson; the navigation summary and the playable arrive as
 * plain strings, with separate fields for their resolved objects.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class ItemDescription(
        @SerializedName("itemLabel")
        var itemLabel: String?,

        @SerializedName("image")
        var image: Image?,

        @SerializedName("navigationNodeSummary")
        var navigationNodeSummary: String?,

        @SerializedName("playable")
        var playable: String?,

        @SerializedName("artist")
        var artist: Artist?,

        @SerializedName("subtitle")
        var subtitle: String?,

        @SerializedName("deemphasize")
        var deemphasize: Boolean?,

        // Resolved from the "navigationNodeSummary" field.
        var resolvedNavNodeSummary: NavigationNodeSummary?,

        // Resolved from the "playable" field.
        var resolvedPlayable: Playable?
) {
    /**
     * Shows only the resolved navigation summary, leaving out the label, artist and other fields;
     * when that summary is null, Kotlin's nullable toString gives the text "null".
     */
    override fun toString() =  resolvedNavNodeSummary.toString()
}
