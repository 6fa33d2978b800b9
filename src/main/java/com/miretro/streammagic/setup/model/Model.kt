package com.miretro.streammagic.setup.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model
 */
@Parcelize
data class Model(
    val modelName: String,
    val shortName: String? = null
) : Parcelable {

    /**
     * Name short
     * If the [shortName] is present it is returned
     * else falls back to the [modelName]
     */
    val nameShort
        get() = shortName ?: modelName
}
