/*
 * Mirrors ZoneAudio's JSON keys but maps each to a spec type instead of a value: IntTypeSpec for
 * four of them, TypeSpec for loudness_eq, UserEqSpec for user_eq.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class ZoneAudioSpec(
    @SerializedName("volume_limit_percent") var volumeLimitPercent: IntTypeSpec? = null,
    @SerializedName("boundary_eq") var boundaryEq: IntTypeSpec? = null,
    @SerializedName("tilt_eq") var tiltEq: IntTypeSpec? = null,
    @SerializedName("loudness_eq") var loudnessEq: TypeSpec? = null,
    @SerializedName("user_eq") var userEq: UserEqSpec? = null,
    @SerializedName("balance") var balance: IntTypeSpec? = null
)
