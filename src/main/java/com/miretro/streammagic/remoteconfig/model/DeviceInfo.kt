/*
 * Gson model listing hardware IDs alongside EQ presets; either list stays null when its key is
 * absent.
 */
package com.miretro.streammagic.remoteconfig.model

import com.miretro.streammagic.home.audiosettings.eq.model.EqPreset
import com.google.gson.annotations.SerializedName

data class DeviceInfo(

	@SerializedName("hardwareIDs")
	var hardwareIDs: List<String>? = null,

	@SerializedName("eqPresets")
	var presets: List<EqPreset>? = null
)
