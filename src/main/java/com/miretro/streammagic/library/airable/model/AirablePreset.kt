/*
 * A mutable, Serializable record of a preset's path, display name and optional artwork URL.
 */
package com.miretro.streammagic.library.airable.model

import java.io.Serializable

data class AirablePreset(
    var path: String,
    var name: String,
    var artUrl: String?
) : Serializable
