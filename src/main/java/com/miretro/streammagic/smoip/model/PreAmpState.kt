/*
 * Lists pre-amp states, one enabled value and four disabled reasons, each mapped by Gson from its
 * lower-case snake_case JSON string.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

enum class PreAmpState {
    @SerializedName("on")
    ON,

    @SerializedName("disabled_no_pre_amp")
    DISABLED_NO_PRE_AMP,

    @SerializedName("disabled_user")
    DISABLED_USER,

    @SerializedName("disabled_home_theatre_bypass")
    DISABLED_HOME_THEATRE_BYPASS,

    @SerializedName("disabled_bluetooth_output")
    DISABLED_BLUETOOTH_OUTPUT,
}
