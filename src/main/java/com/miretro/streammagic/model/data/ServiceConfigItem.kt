/*
 * Gson-mapped entry pairing a service_id with its app_visible flag.
 */
package com.miretro.streammagic.model.data

import com.google.gson.annotations.SerializedName

data class ServiceConfigItem(
    @SerializedName("service_id") val id: String,
    @SerializedName("app_visible") val appVisible: Boolean
)
