/*
 * The two standby modes, each serialised by Gson under its own name, with a localised settings
 * label for each.
 */
package com.miretro.streammagic.smoip.model

import android.content.Context

import com.miretro.streammagic.R
import com.google.gson.annotations.SerializedName

enum class StandbyMode(@SerializedName("value") val value: String) {
    @SerializedName("NETWORK")
    NETWORK("NETWORK"),

    @SerializedName("ECO_MODE")
    ECO_MODE("ECO_MODE");

    /**
     * The when covers both constants, so a new mode needs its own label branch.
     */
    fun getDisplayString(context: Context): String {
        return when (this) {
            ECO_MODE -> context.getString(R.string.general_settings_eco_mode)
            NETWORK -> context.getString(R.string.general_settings_network_standby)
        }
    }
}
