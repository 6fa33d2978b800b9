/*
 * Bundles the onboarding configuration: a list of devices plus lists of service and feature
 * articles, filled from JSON by Gson. writeToParcel writes each list as a count followed by each
 * element's own parcel form. The creator reads the three blocks back in that same order and hands
 * each element to the Device or Article creator.
 */
package com.miretro.streammagic.onboarding.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OnboardingConfigResponse(
    @SerializedName("devices")
    val devices: List<Device>,

    @SerializedName("services")
    val services: List<Article>,

    @SerializedName("features")
    val features: List<Article>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingConfigResponse> =
            object : Parcelable.Creator<OnboardingConfigResponse> {
                override fun createFromParcel(parcel: Parcel): OnboardingConfigResponse {
                    val devices = ArrayList<Device>()
                    // readInt() runs once, when the range is built. A count of 0 gives an empty
                    // list. A count of 2 reads exactly two Device records before the services
                    // count.
                    for (i in 0 until parcel.readInt()) {
                        devices += Device.CREATOR.createFromParcel(parcel)
                    }

                    val services = ArrayList<Article>()
                    for (i in 0 until parcel.readInt()) {
                        services += Article.CREATOR.createFromParcel(parcel)
                    }

                    val features = ArrayList<Article>()
                    for (i in 0 until parcel.readInt()) {
                        features += Article.CREATOR.createFromParcel(parcel)
                    }

                    return OnboardingConfigResponse(devices, services, features)
                }

                override fun newArray(size: Int): Array<OnboardingConfigResponse?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    /**
     * Each count must come before its elements, because the creator relies on it to find where the
     * next list's count starts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(devices.size)
            devices.forEach { it.writeToParcel(out, flags) }

            writeInt(services.size)
            services.forEach { it.writeToParcel(out, flags) }

            writeInt(features.size)
            features.forEach { it.writeToParcel(out, flags) }
        }
    }
}
