/*
 * Describes an EQ preset by id, bands and name, with its JSON keys fixed by SerializedName.
 * Equality and the hash use only the name and ignore the id and the bands, and a preset whose name
 * is null is equal to nothing.
 */
package com.miretro.streammagic.home.audiosettings.eq.model

import android.content.Context
import com.miretro.streammagic.home.audiosettings.eq.EqPresetId
import com.miretro.streammagic.smoip.model.EqBand
import com.google.gson.annotations.SerializedName

data class EqPreset(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("bands")
    var bands: List<EqBand>? = null,
    @SerializedName("name")
    var name: String? = null
) {

    override fun equals(other: Any?): Boolean {
        return other is EqPreset && other.name == name && name != null
    }

    override fun toString(): String {
        // Falls back to the id when name is null, followed by the list of band gains.
        return "${name ?: id} ${bands?.map { it.gain }}"
    }

    fun toDisplayString(context: Context): String {
        // CUSTOM presets show the user's name, or an empty string if the name is null. Every other
        // id uses its own display text.
        return when (EqPresetId.fromString(id)) {
            EqPresetId.CUSTOM -> this.name ?: ""
            else -> EqPresetId.fromString(id).toDisplayString(context)
        }
    }

    /**
     * Hashes name only, so two presets equal by name always hash the same.
     */
    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }
}
