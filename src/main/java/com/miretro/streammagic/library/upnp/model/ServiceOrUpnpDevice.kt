/*
 * Gson-mapped pair holding a Service under service_id and a UPNPDevice under upnp_device, either
 * of which may be null.
 */
package com.miretro.streammagic.library.upnp.model

import com.google.gson.annotations.SerializedName

data class ServiceOrUpnpDevice(@SerializedName("service_id") var service: Service? = null, @SerializedName("upnp_device") var upnpDevice: UPNPDevice? = null)
