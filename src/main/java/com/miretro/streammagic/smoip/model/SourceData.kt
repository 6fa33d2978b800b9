// Rebuilt SMoIP model class (missing from the tree), written from its callers SystemSourcesResponse
// and SmoipObservables.
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Data of /system/sources; null when the reply has no "sources" key.
 */
data class SourceData(
    @SerializedName("sources")
    var sources: List<Source>? = null,
)
