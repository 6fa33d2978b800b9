/*
 * Parcelable value holding a current trim level together with its maximum and minimum bounds.
 */
package com.miretro.streammagic.model.data

import android.os.Parcel
import android.os.Parcelable

data class Trim(var current: Int, val maximum: Int, val minimum: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order (current, maximum, minimum) must match the read order in
        // createFromParcel, or the fields would swap.
        out.writeInt(this.current)
        out.writeInt(this.maximum)
        out.writeInt(this.minimum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trim> = Creator()
    }

    class Creator : Parcelable.Creator<Trim> {
        override fun createFromParcel(parcel: Parcel) =
            Trim(parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<Trim>(size)
    }
}
