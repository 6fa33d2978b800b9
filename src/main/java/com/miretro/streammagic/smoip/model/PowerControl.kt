// Rebuilt SMoIP model class (missing from the tree), written from its callers: Source, SourceConfigItem, InputSource,
// ISmoipHttpApi.setSourceConfig and the edit-sources screens.
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * "power_control" setting of a source. toString gives the wire string, which Retrofit sends as the query
 * value.
 */
enum class PowerControl(private val value: String) {
    @SerializedName("on")
    ON("on"),

    @SerializedName("off")
    OFF("off");

    /**
     * The lowercase value, not the name, is what Retrofit puts in the query.
     */
    override fun toString(): String {
        return value
    }
}
