/*
 * Bundles a track with a container value of any type so the pair can be put in a Parcel.
 * writeToParcel writes the container with writeValue and then the track as Serializable, and
 * CREATOR reads them back in that same order.
 */
package com.miretro.streammagic.library.tidal.model

import android.os.Parcel
import android.os.Parcelable

import com.miretro.streammagic.tidal.model.Track

import java.io.Serializable

data class TidalContainer(val container: Any, val item: Track): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TidalContainer> = object : Parcelable.Creator<TidalContainer> {
            override fun createFromParcel(parcel: Parcel): TidalContainer {
                // If the container reads back as null, the !! check throws.
                return TidalContainer(parcel.readValue(TidalContainer::class.java.classLoader)!!,
                        parcel.readSerializable() as Track)
            }

            override fun newArray(size: Int): Array<TidalContainer?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(container)
        dest.writeSerializable(item as Serializable)
    }
}
