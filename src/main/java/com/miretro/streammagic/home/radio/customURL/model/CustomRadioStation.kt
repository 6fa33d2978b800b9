/*
 * Pairs a custom station's name and URL so they can be passed through Android parcels; the parcel
 * constructor reads the two strings in the same order that writeToParcel writes them.
 */
package com.miretro.streammagic.home.radio.customURL.model

import android.os.Parcel
import android.os.Parcelable

data class CustomRadioStation(val name: String, val url: String) : Parcelable {
    /**
     * Throws if either string was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomRadioStation> {
        override fun createFromParcel(parcel: Parcel): CustomRadioStation {
            return CustomRadioStation(parcel)
        }

        override fun newArray(size: Int): Array<CustomRadioStation?> {
            return arrayOfNulls(size)
        }
    }
}
