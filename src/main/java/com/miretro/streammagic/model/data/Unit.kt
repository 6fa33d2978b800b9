/*
 * Abstract, serializable base for a unit record. Gson maps the annotated name, model, configured
 * flag and unit ID. The input list and the two seen timestamps are marked transient, so Gson and
 * Java serialization both skip them and they exist only in memory.
 */
package com.miretro.streammagic.model.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

abstract class Unit : Serializable {
    @SerializedName("name")
    var name: String? = null
    @SerializedName("model")
    var model: String? = null
    @SerializedName("isConfigured")
    var isConfigured: Boolean = false
    @Transient
    var inputSources: List<InputSource> = ArrayList()
    @SerializedName("unitId")
    var unitId: String? = null
    @Transient
    var lastSeen: Long = 0
    @Transient
    var firstSeen: Long = 0

    override fun toString(): String {
        return "Unit{" +
                "name='" + name + '\''.toString() +
                ", model='" + model + '\''.toString() +
                ", isConfigured=" + isConfigured +
                ", inputSources=" + inputSources +
                ", unitId='" + unitId + '\''.toString() +
                ", lastSeen=" + lastSeen +
                '}'.toString()
    }

    override fun equals(comparedTo: Any?): Boolean {
        // Only unitId is compared. Any two Unit instances with the same ID are equal, including
        // two whose IDs are both null.
        return if (comparedTo is Unit && (comparedTo as Unit?)!!.unitId == this.unitId) {
            true
        } else {
            false
        }
    }
}
