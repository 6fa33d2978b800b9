/*
 * Parses the special content ids the code recognizes and maps every other string to UNKNOWN.
 */
package com.miretro.streammagic.library.airable.model

import java.util.Locale

@Suppress("MayBeConstant")
enum class ContentId {
    UNKNOWN,
    ACCOUNT_DEAUTHENTICATE;

    companion object {
        fun fromString(string: String?): ContentId {
            return string?.let {
                try {
                    // Only '-' is converted here, so "account-deauthenticate" gives
                    // ACCOUNT_DEAUTHENTICATE, while any other id gives UNKNOWN.
                    valueOf(it.uppercase(Locale.ROOT).replace('-', '_'))
                } catch (ex: Exception) {
                    UNKNOWN
                }
            } ?: ContentId.UNKNOWN
        }
    }
}
