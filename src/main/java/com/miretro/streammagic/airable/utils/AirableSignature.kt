/*
 * Builds a Base64 request signature from the UDID, a keyed MD5, the user agent, the client IP, an
 * offset-adjusted GMT time and the URL. The output encodes "udid:md5", so it changes as the clock
 * moves.
 */
package com.miretro.streammagic.airable.utils

import android.util.Base64
import com.miretro.streammagic.utils.Log
import java.util.Date

object AirableSignature {

    const val TAG = "AirableSignature"

    fun get(offset: Long, url: String, ipAddress: String): String {

        Log.d(TAG, "GET offset=$offset ip=$ipAddress url=$url")

        val udid = AirableUDID.udid

        val hash = "YOUR_AIRABLE_SECRET;$udid"

        val md5Hash = AirableMD5.md5(hash)

        // The offset is added in milliseconds, so -2000 signs a time two seconds earlier than the
        // device clock.
        val dateWithOffset = Date(Date().time + offset)
        val dateStringWithOffset = AirableDateFormat.format(dateWithOffset)
        // Keeps only the text before the first "+", dropping any numeric zone suffix.
        val timeWithOffset = dateStringWithOffset.split("+")[0]

        Log.d(TAG, "currentTime ${AirableDateFormat.format(Date().time)}")
        Log.d(TAG, "timeWithOffset $timeWithOffset")

        // The field order and semicolons are part of the hashed text, so changing either changes
        // the signature.
        val plainSignature = "$md5Hash;$udid;${AirableUserAgent.get()};$ipAddress;$timeWithOffset;$url"

        val md5signature = AirableMD5.md5(plainSignature) ?: ""

        Log.d(TAG, "md5signature $md5signature")

        val udidAndSignature = "$udid:$md5signature"

        Log.d(TAG, "udidAndSignature $udidAndSignature")

        // URL_SAFE replaces "+" and "/" with "-" and "_", and NO_WRAP keeps the result on one
        // line.
        val base64Signature = Base64.encodeToString(udidAndSignature.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)

        Log.d(TAG, "base64Signature $base64Signature")

        return base64Signature

    }

}
