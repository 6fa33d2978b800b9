// Rebuilt SMoIP model class (missing from the tree), written from its callers AuthenticatedUser and
// AmazonMusicUnitAuthentication.
package com.miretro.streammagic.smoip.model

import com.google.gson.annotations.SerializedName

/**
 * "authenticated" state of one user in /system/services/amazon, sent as a string.
 */
enum class Authenticated(private val value: String) {
    /**
     * Gson reads these by SerializedName, while toString gives the same text for requests.
     */
    @SerializedName("true")
    TRUE("true"),

    @SerializedName("false")
    FALSE("false");

    override fun toString(): String {
        return value
    }
}
