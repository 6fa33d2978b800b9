/*
 * Parcelable record of a container's title, subtitle, thumbnail, DIDL XML and server UDN, written
 * field by field and rebuilt through the nested Creator.
 */
package com.miretro.streammagic.library.upnp.model

import android.os.Parcel
import android.os.Parcelable

data class UPNPContainer(val title: String, val subTitle: String, val thumbnail: String, val didlXml: String, var serverUDN: String) : Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so the two lists must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(thumbnail)
        parcel.writeString(didlXml)
        parcel.writeString(serverUDN)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UPNPContainer> {
        override fun createFromParcel(parcel: Parcel): UPNPContainer {
            // Each read is asserted non-null because every constructor parameter is a non-null
            // String.
            return UPNPContainer(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UPNPContainer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UPNPContainer> = Creator()
    }
}
