/*
 * Wraps the service_config JSON list of ServiceConfigItem entries. Equality and hash follow the
 * list, so two configs are equal when their items match in the same order.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class ServiceConfig(

    @SerializedName("service_config")
    val sourceConfigList: List<ServiceConfigItem>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceConfig) return false

        if (this.sourceConfigList != other.sourceConfigList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.sourceConfigList.hashCode()

        return result
    }
}
