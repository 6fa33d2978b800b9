/*
 * Gson-mapped firmware update flags, plus the check and update actions.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class SystemUpdate(

    @SerializedName("early_update")
    var earlyUpdate: Boolean? = null,

    @SerializedName("update_available")
    var updateAvailable: Boolean? = null,

    @SerializedName("updating")
    var updating: Boolean? = null,
) {
    /**
     * toString is not overridden here, so it returns the name, which matches each value.
     */
    enum class Action(val value: String) {
        CHECK("CHECK"),
        UPDATE("UPDATE"),
    }
}
