/*
 * Gson-mapped summary of a navigation node, with an optional resolved description that can sit
 * beside the raw description text.
 */
package com.miretro.streammagic.amazonmusic.model

import com.google.gson.annotations.SerializedName

data class NavigationNodeSummary(
        @SerializedName("title") var title: String?,
        @SerializedName("description") var description: String?,
        @SerializedName("numItemsOfInterest") var numItemsOfInterest: Int?,
        @SerializedName("playable") var playable: String?,
        var resolvedDescription: NavigationNodeDescription? = null
) {

  /**
   * Prefers the resolved description over the raw one; if both are null, this returns the text
   * "null".
   */
  override fun toString(): String {
    return (resolvedDescription ?: description).toString()
  }

}
