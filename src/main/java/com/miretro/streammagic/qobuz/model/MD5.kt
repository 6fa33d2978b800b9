package com.miretro.streammagic.qobuz.model

import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest

object MD5 {
    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes of value, or null when hashing fails.
     */
    fun md5(value: String?): String? {
        try {
            val messageDigest: MessageDigest = MessageDigest.getInstance("md5")
            val digest: ByteArray = messageDigest.digest(value?.toByteArray(Charset.forName("UTF-8")))
            // Signum 1 makes the digest read as non-negative, so no minus sign can appear in the
            // hex.
            val signBuffer = BigInteger(1, digest)
            // Keep leading zeros so the hex digest is always 32 characters long
            return signBuffer.toString(16).padStart(32, '0')
        } catch (e: Exception) {
            // Any failure (including a null input) yields null
        }
        return null
    }
}
