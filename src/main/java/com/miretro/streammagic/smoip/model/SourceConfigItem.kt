/*
 * Settings for one source, identified by source_id. They include the name, UI selectability, and
 * optional TV-optimised and power-control values.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class SourceConfigItem(
    @SerializedName("source_id") val id: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("ui_selectable") val uiSelectable: Boolean,
    @SerializedName("tv_optimised") val tvOptimised: TvOptimised? = null,
    @SerializedName("power_control") val powerControl: PowerControl? = null
)
