/*
 * Gson model of one input source, read from snake_case JSON keys. The fields default to null,
 * apart from the two booleans, which default to false.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * sourceToInputSource copies every field except preferredOrder onto an InputSource, dividing the
 * trim values by 10.
 */
data class Source(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("nameable")
    var isNameable: Boolean = false,
    @SerializedName("preferred_order")
    var preferredOrder: Int? = null,
    @SerializedName("ui_selectable")
    var isUiSelectable: Boolean = false,
    @SerializedName("trim")
    var trim: TrimTypeSpec? = null,
    @SerializedName("class")
    var inputClass: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("description_locale")
    var descriptionLocalised: String? = null,
    @SerializedName("default_name")
    var defaultName: String? = null,
    @SerializedName("tv_optimised")
    var tvOptimised: TvOptimised? = null,
    @SerializedName("power_control")
    var powerControl: PowerControl? = null,
    @SerializedName("home_theatre_bypass")
    var homeTheatreBypass: HomeTheatreBypass? = null,
    @SerializedName("normalisation")
    var normalisation: Normalisation? = null
)
