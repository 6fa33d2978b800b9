/*
 * Describes one navigation node parsed from JSON; its items, summary and page links arrive as
 * strings, while the resolved item list and summary hold the matching objects beside them.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class NavigationNodeDescription(
        @SerializedName("displayTag")
        var displayTag: List<DisplayTag>?,

        @SerializedName("summary")
        var summary: String?,

        @SerializedName("items")
        var items: List<String>?,

        @SerializedName("firstPage")
        var firstPage: String?,

        @SerializedName("nextPage")
        var nextPage: String?,

        @SerializedName("lastPage")
        var lastPage: String?,

        @SerializedName("image")
        var image: Image?,

        var resolvedItems: ArrayList<ItemDescription>?,

        var resolvedSummary: NavigationNodeSummary?
) {
    /**
     * Starts with a space, then the resolved summary title ("null" if the summary or its title is
     * missing), then the display tags, with an empty list printed in place of null.
     */
    override fun toString() = " ${resolvedSummary?.title} ${displayTag ?: emptyList<DisplayTag>()}"
}
