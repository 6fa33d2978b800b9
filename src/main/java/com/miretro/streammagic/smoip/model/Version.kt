// Rebuilt SMoIP model class (missing from the tree), written from its callers Info.versions and
// AssociatedUnit (component == "service-pack" -> version).
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Version of one software component, e.g. {"component": "service-pack", "version": "v138-b-009"}.
 */
data class Version(
    @SerializedName("component")
    var component: String? = null,

    @SerializedName("version")
    var version: String? = null,
)
