/*
 * Returns the lowercase hex MD5 of a string's bytes in the platform's default charset, or null if
 * hashing throws.
 */
package com.miretro.streammagic.airable.utils

import java.security.MessageDigest

object AirableMD5 {
    fun md5(value: String): String? {
        try {

            // Create MD5 Hash
            val digest = MessageDigest
                .getInstance("MD5")
            digest.update(value.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff". The
                // loop below pads 10, written "a", to "0a", so each byte gives two digits.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: Exception) {
            return null
        }
    }
}
