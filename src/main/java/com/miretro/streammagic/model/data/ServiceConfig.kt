/*
 * Gson-mapped wrapper for the item list under the service_config JSON key.
 */
package com.miretro.streammagic.model.data

import com.google.gson.annotations.SerializedName

data class ServiceConfig(
    @SerializedName("service_config") val sourceConfigList: List<ServiceConfigItem>
)
