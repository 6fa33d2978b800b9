/*
 * Gson-mapped user EQ spec that extends TypeSpec with an always-on flag and a band count.
 */
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

data class UserEqSpec(
    @SerializedName("always_on")
    var alwaysOn: Boolean? = null,

    @SerializedName("bands")
    var bands: Int? = null,
) : TypeSpec() {
    override fun toString() = "UserEqSpec {readonly=${isReadonly} alwaysOn=$alwaysOn bands=$bands}"

    /**
     * Compares only alwaysOn and bands and ignores isReadonly from TypeSpec, so specs that differ
     * only in readonly are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEqSpec) return false

        if (alwaysOn != other.alwaysOn) return false
        if (bands != other.bands) return false

        return true
    }

    /**
     * Matches equals by hashing only alwaysOn and bands, with a null counting as 0.
     */
    override fun hashCode(): Int {
        var result = alwaysOn?.hashCode() ?: 0
        result = 31 * result + (bands?.hashCode() ?: 0)
        return result
    }
}
