/*
 * Holds one preset as Gson reads it from JSON and lets it pass between Android components as a
 * Parcelable. Equality rests only on airableRadioId, name and artUrl, so two presets that differ
 * only in id, type, isPlaying or state count as equal and share a hash. writeToParcel and the
 * Parcel constructor must keep the same field order, and state travels as a presence flag followed
 * by its enum constant name.
 */
package com.miretro.streammagic.smoip.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class Preset(

    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: String = "",
    @SerializedName("art_url")
    var artUrl: String? = null,
    @SerializedName("art_urls")
    var artUrls: List<String>? = null,
    @SerializedName("is_playing")
    var isPlaying: Boolean = false,
    @SerializedName("airable_radio_id")
    var airableRadioId: String? = null,
    @SerializedName("class")
    var inputClass: String? = null,
    @SerializedName("state")
    var state: PresetState? = null

) : Parcelable {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (javaClass != o?.javaClass) return false
        val preset = o as Preset
        if (airableRadioId != preset.airableRadioId) return false
        if (name != preset.name) return false
        if (artUrl != preset.artUrl) return false
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(airableRadioId, name, artUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The non-null assertion on type
     * holds because type is non-nullable when written. A state flag of 0 gives null; any other
     * value means the next string is a PresetState constant name.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString()!!,
        source.readString(),
        source.createStringArrayList(),
        source.readInt() != 0,
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else PresetState.valueOf(source.readString()!!)
    ) {

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeString(artUrl)
        dest.writeStringList(artUrls)
        dest.writeInt(if (isPlaying) 1 else 0)
        dest.writeString(airableRadioId)
        dest.writeString(inputClass)
        // The 0 or 1 flag tells the reader whether a state name follows, because
        // PresetState.valueOf cannot take null.
        if (state == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString((state as PresetState).name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Preset> = object : Parcelable.Creator<Preset> {
            override fun createFromParcel(source: Parcel): Preset {
                return Preset(source)
            }

            override fun newArray(size: Int): Array<Preset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
