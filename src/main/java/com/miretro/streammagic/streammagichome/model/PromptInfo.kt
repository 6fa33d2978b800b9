/*
 * Mutable holder of prompt details; each name defaults to null, showing to false.
 */
package com.miretro.streammagic.streammagichome.model

data class PromptInfo(
    var sourceID: String? = null,
    var promptName: String? = null,
    var unitName: String? = null,
    var sourceName: String? = null,
    var showing: Boolean = false
)
