/*
 * Holds a zone's audio settings bound by Gson from snake_case JSON keys; each property defaults to
 * null, so any absent key stays null.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class ZoneAudio(
    @SerializedName("volume_limit_percent") var volumeLimitPercent: Int? = null,
    @SerializedName("boundary_eq") var boundaryEq: BoundaryEq? = null,
    @SerializedName("tilt_eq") var tiltEq: TiltEq? = null,
    @SerializedName("loudness_eq") var loudnessEq: LoudnessEq? = null,
    @SerializedName("user_eq") var userEq: UserEq? = null,
    @SerializedName("balance") var balance: Int? = null
)
