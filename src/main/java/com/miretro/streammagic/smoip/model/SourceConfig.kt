/*
 * Gson wrapper holding the per-source settings listed under source_config.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class SourceConfig(
    @SerializedName("source_config") val sourceConfigList: List<SourceConfigItem>
)
