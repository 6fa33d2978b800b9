/*
 * Models one streaming service entry: its id, whether it is supported and whether the app shows
 * it. Gson reads it, and it passes between components as a Parcelable. The Parcel constructor
 * reads back exactly what writeToParcel writes: a presence flag for the id, then its enum name,
 * then two booleans as 1 or 0. equals and hashCode use all three fields.
 */
package com.miretro.streammagic.smoip.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Service(
    @SerializedName("service_id")
    var id: ServiceId? = null,
    @SerializedName("supported")
    var isSupported: Boolean = true,
    @SerializedName("app_visible")
    var isAppVisible: Boolean = true
) : Parcelable {

    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else ServiceId.valueOf(source.readString()!!),
        source.readInt() != 0,
        source.readInt() != 0,
    ) {

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id is nullable, so a 0 or 1 flag comes first, and the reader calls ServiceId.valueOf
        // only when the flag is nonzero.
        if (this.id != null) {
            dest.writeInt(1)
            dest.writeString(this.id!!.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (this.isSupported) 1 else 0)
        dest.writeInt(if (this.isAppVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Service) return false

        if (this.id != other.id) return false
        if (this.isSupported != other.isSupported) return false
        if (this.isAppVisible != other.isAppVisible) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id contributes 0 here, because Kotlin's hashCode on a nullable receiver returns 0
        // for null.
        var result = this.id.hashCode()
        result = 31 * result + (if (this.isSupported) 1 else 0)
        result = 31 * result + (if (this.isAppVisible) 1 else 0)

        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Service> = object : Parcelable.Creator<Service> {
            override fun createFromParcel(source: Parcel): Service = Service(source)
            override fun newArray(size: Int): Array<Service?> = arrayOfNulls(size)
        }
    }
}
