/*
 * Gson-mapped Bluetooth remote record (id, name, signal) plus the pair and cancel actions.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class SystemBluetoothRemote(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("signal")
    var signal: Int? = null,
) {
    enum class Action(val value: String) {
        PAIR("pair"),
        CANCEL("cancel")
        ;
        /**
         * Returns the wire value, so "pair" rather than "PAIR", when an action is printed.
         */
        override fun toString(): String {
            return value
        }
    }
}
