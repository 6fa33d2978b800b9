/*
 * Wraps a location held as an array of strings. It overrides toString so the array's elements are
 * printed, not its reference.
 */
package com.miretro.streammagic.home.radio.model

import java.util.Arrays

data class GeoPoint(val location: Array<String>) {
    // Compares and hashes the array contents rather than the array reference.

    override fun toString(): String {
        return "GeoPoint(location=${Arrays.toString(location)})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GeoPoint

        // Arrays are compared element by element, so ["1","2"] equals a separate array ["1","2"]
        // but not ["2","1"].
        if (!Arrays.equals(location, other.location)) return false

        return true
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(location)
    }
}
