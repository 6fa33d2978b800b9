/*
 * A shared formatter that writes English day and month names, with times in GMT.
 */
package com.miretro.streammagic.airable.utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object AirableDateFormat: SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US) {
    init {
        timeZone = TimeZone.getTimeZone("GMT")
    }
}
