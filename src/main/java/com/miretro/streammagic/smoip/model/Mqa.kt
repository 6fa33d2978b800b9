/*
 * Lists MQA types; Gson maps each lower-case JSON string to its upper-case constant.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * MQA types.
 *
 */
enum class Mqa {

    @SerializedName("none")
    NONE,

    @SerializedName("orfs")
    ORFS,

    @SerializedName("mqa")
    MQA,

    @SerializedName("studio")
    STUDIO

}
