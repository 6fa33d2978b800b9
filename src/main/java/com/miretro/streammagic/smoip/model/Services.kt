/*
 * Gson model that holds the service list plus separate tidal, qobuz and amazon flags. By default
 * the list is null and every flag is false.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class Services(
    @SerializedName("services")
    var services: List<Service>? = null,
    @SerializedName("tidal")
    var tidal: Boolean = false,
    @SerializedName("qobuz")
    var qobuz: Boolean = false,
    @SerializedName("amazon")
    var amazon: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Services) return false

        if (this.services != other.services) return false
        if (this.tidal != other.tidal) return false
        if (this.qobuz != other.qobuz) return false
        if (this.amazon != other.amazon) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, then each flag adds 1 or 0 after a multiply by 31. With a null
        // list and only amazon true, the result is 1.
        var result = this.services.hashCode()
        result = 31 * result + (if (this.tidal) 1 else 0)
        result = 31 * result + (if (this.qobuz) 1 else 0)
        result = 31 * result + (if (this.amazon) 1 else 0)

        return result
    }
}
