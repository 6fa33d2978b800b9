/*
 * One service_config entry that pairs a service id string with its app_visible flag. equals
 * compares both fields. For id "x" with appVisible true, the hash is 31 * "x".hashCode() + 1.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class ServiceConfigItem(
    @SerializedName("service_id")
    val id: String,
    @SerializedName("app_visible")
    val appVisible: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceConfigItem) return false

        if (this.id != other.id) return false
        if (this.appVisible != other.appVisible) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = 31 * result + (if (this.appVisible) 1 else 0)

        return result
    }
}
