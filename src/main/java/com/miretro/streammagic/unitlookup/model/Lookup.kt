/*
 * Gson-mapped holder for a unit's serial, internal IP and UDN, each nullable when absent.
 */
package com.miretro.streammagic.unitlookup.model

import com.google.gson.annotations.SerializedName

data class Lookup(

    @SerializedName("serial")
    var serial: String? = null,

    @SerializedName("internalip")
    var internalip: String? = null,

    @SerializedName("udn")
    var udn: String? = null
)
