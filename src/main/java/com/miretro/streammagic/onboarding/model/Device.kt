package com.miretro.streammagic.onboarding.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("name")
    val name: String,

    @SerializedName("supported-services")
    val supportedServices: List<String>,

    @SerializedName("supported-features")
    val supportedFeatures: List<String>
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            // The read order must match the write order. Both lists have the same type, so
            // swapping the two writes would quietly swap services and features instead of failing.
            override fun createFromParcel(parcel: Parcel) = Device(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(name)
            writeStringList(supportedServices)
            writeStringList(supportedFeatures)
        }
    }
}
