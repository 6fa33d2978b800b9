/*
 * Holds one integer balance from JSON, defaulting to 0 when it is absent.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class Balance(
    @SerializedName("balance")
    var balance: Int = 0
){}
