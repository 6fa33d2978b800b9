/*
 * Parcelable record for one UPnP track, carrying its id, display text, thumbnail, DIDL XML, server
 * UDN and optional container XML so it can travel in Android bundles and intents.
 */
package com.miretro.streammagic.library.upnp.model

import android.os.Parcel
import android.os.Parcelable

data class UPNPTrack(
    val id: String,
    val title: String,
    val artist: String,
    var thumbnail: String,
    val didlXml: String,
    var serverUDN: String,
    var containerXML: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UPNPTrack> = object : Parcelable.Creator<UPNPTrack> {
            // Reads fields in exactly the order writeToParcel writes them, and the first six use
            // !!, so a null in any of those slots throws here.
            override fun createFromParcel(parcel: Parcel): UPNPTrack {
                return UPNPTrack(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<UPNPTrack?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(artist)
        parcel.writeString(thumbnail)
        parcel.writeString(didlXml)
        parcel.writeString(serverUDN)
        // containerXML is the only nullable field, so it is written last and read back without !!,
        // and a null comes back as null.
        parcel.writeString(containerXML)
    }
}
