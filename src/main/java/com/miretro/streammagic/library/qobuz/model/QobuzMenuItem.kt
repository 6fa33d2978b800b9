package com.miretro.streammagic.library.qobuz.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This model object contains information about a menu item, represented by the [ID of the item][QobuzMenuId]
 * and a nested list of [items][QobuzMenuItem] belonging
 */
class QobuzMenuItem : Serializable {
    /**
     * Gson fills these fields from the "id" and "items" keys, bypassing the private setters. An
     * unknown id string leaves id null.
     */
    @SerializedName("id")
    var id: QobuzMenuId? = null
        private set

    @SerializedName("items")
    var items: List<QobuzMenuItem>? = null
        private set

    /**
     * Method to generate a String instance representing this QobuzMenuItem
     */
    override fun toString(): String {
        // A null id prints as "null".
        return id.toString()
    }
}
