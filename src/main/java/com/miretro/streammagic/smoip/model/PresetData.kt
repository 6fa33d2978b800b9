// Rebuilt SMoIP model class (missing from the tree), written from its callers: PresetListResponse,
// SmoipObservables, PresetsItem, PresetsPresenter and AddToPresetsPresenter.
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * Data of /presets/list: the stored presets and the number of preset slots; null when a key is absent.
 */
data class PresetData(
    @SerializedName("presets")
    var presets: List<Preset>? = null,

    @SerializedName("max_presets")
    var maxPresets: Int? = null,
)
