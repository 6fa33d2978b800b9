/*
 * Creates a random UUID on first access and stores it in SharedPrefs. Later reads in this process
 * reuse the cached value.
 */
package com.miretro.streammagic.airable.utils

import com.miretro.streammagic.utils.SharedPrefs
import java.util.UUID

object AirableUDID {

    val udid: String by lazy {
        if (SharedPrefs.getAirableUDID() == null) {
            SharedPrefs.setAirableUDID(UUID.randomUUID().toString())
        }
        SharedPrefs.getAirableUDID() ?: ""
    }

}
