/*
 * Holds one entry with a string id, a display name and a numeric article id. Gson fills it from
 * JSON using the serialized names, and it can be passed between Android components as a
 * Parcelable.
 */
package com.miretro.streammagic.onboarding.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Article(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("articleID")
    val articleId: Long
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Article> = object : Parcelable.Creator<Article> {
            // Reads the fields back in the order writeToParcel writes them: id, then name, then
            // articleId. A null string read from the parcel throws here through !!.
            override fun createFromParcel(parcel: Parcel) = Article(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )

            override fun newArray(size: Int): Array<Article?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(name)
            writeLong(articleId)
        }
    }
}
