// Rebuilt SMoIP model class (missing from the tree), written from its callers: Source, SourceConfigItem,
// InputSource, ISmoipHttpApi.setSourceConfig and the edit-sources screens.
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * "tv_optimised" setting of a source. The FIXED values are reported by the unit for sources where the
 * setting cannot be changed. toString gives the wire string, which Retrofit sends as the query value.
 */
enum class TvOptimised(private val value: String) {
    @SerializedName("on")
    ON("on"),

    @SerializedName("off")
    OFF("off"),

    @SerializedName("fixed_on")
    FIXED_ON("fixed_on"),

    @SerializedName("fixed_off")
    FIXED_OFF("fixed_off");

    /**
     * Returns the snake_case value; for example, FIXED_ON gives fixed_on, which is what Retrofit
     * sends.
     */
    override fun toString(): String {
        return value
    }
}
