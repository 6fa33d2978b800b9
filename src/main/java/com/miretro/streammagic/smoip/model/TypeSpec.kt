/*
 * Open base for spec models, carrying only the nullable readonly flag.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

open class TypeSpec(
    @SerializedName("readonly")
    var isReadonly: Boolean? = null,
)
