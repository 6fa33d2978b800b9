package com.miretro.streammagic.library.qobuz.model

import android.os.Parcel
import android.os.Parcelable
import com.miretro.streammagic.qobuz.model.Track
import java.io.Serializable

/**
 * The container is written with Parcel.writeValue, so it must be a type Parcel can write, and the
 * Creator below requires it to read back as non-null.
 */
data class QobuzContainer(val container: Any, val item: Track) : Parcelable {

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return Always `0`.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out The Parcel in which the object should be written. This value must not be
     * [null].
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(container)
        // The cast throws ClassCastException unless the Track instance is Serializable. The write
        // order, container then item, must match the read order in createFromParcel.
        out.writeSerializable(item as Serializable)
    }

    /**
     * Creates [QobuzContainer] instances from a [Parcel].
     *
     */
    class Creator : Parcelable.Creator<QobuzContainer> {

        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * [QobuzContainer.writeToParcel].
         *
         * @param parcel The [Parcel] to read a [QobuzContainer] from.
         * @return A new [QobuzContainer] instance.
         */
        override fun createFromParcel(parcel: Parcel): QobuzContainer {
            // The !! throws if the container was read back as null.
            return QobuzContainer(
                container = parcel.readValue(QobuzContainer::class.java.classLoader)!!,
                item = parcel.readSerializable() as Track
            )
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return An array of the Parcelable class, with every entry
         * initialized to null.
         */
        override fun newArray(size: Int): Array<QobuzContainer?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Used to make this class Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QobuzContainer> = Creator()
    }
}
