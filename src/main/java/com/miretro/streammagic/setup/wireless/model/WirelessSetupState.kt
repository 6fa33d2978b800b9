/*
 * Holds the current wireless setup step, the chosen unit id, an error text and an optional setup
 * network id. It writes these to a Parcel and rebuilds them from one, and the Gson names allow the
 * same state to be serialized as JSON.
 */
package com.miretro.streammagic.setup.wireless.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WirelessSetupState(
    @SerializedName("screen")
    var screen: WirelessSetupScreen = WirelessSetupScreen.INFO,
    @SerializedName("unitId")
    var unitId: String? = null,
    @SerializedName("errorText")
    var errorText: String? = null,
    @SerializedName("setupNetworkId")
    var setupNetworkId: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(screen.name)
            writeString(unitId)
            writeString(errorText)
            // A Parcel int cannot hold null, so a 1 or 0 presence flag is written before the id:
            // 42 is written as 1 then 42, and null as a lone 0.
            writeInt(setupNetworkId?.run { 1 } ?: 0)
            setupNetworkId?.run { writeInt(setupNetworkId!!) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WirelessSetupState> = Creator()
    }

    class Creator: Parcelable.Creator<WirelessSetupState> {
        override fun createFromParcel(parcel: Parcel): WirelessSetupState {
            return WirelessSetupState(
                screen = WirelessSetupScreen.valueOf(parcel.readString()!!),
                unitId = parcel.readString(),
                errorText = parcel.readString(),
                setupNetworkId = if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<WirelessSetupState?> {
            return arrayOfNulls(size)
        }

    }
}
