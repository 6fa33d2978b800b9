/*
 * Gson-mapped power status: power state, standby mode and auto power down, all nullable with no
 * defaults.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class SystemPower(

    @SerializedName("power")
    var power: PowerState?,

    @SerializedName("standby_mode")
    var standbyMode: StandbyMode?,

    @SerializedName("auto_power_down")
    var autoPowerDown: Int?,
)
