/*
 * Sets up the radio client at startup by passing the stored locale and a persisted device UUID to
 * RadioControlPoint.init.
 */
package com.miretro.streammagic.radio

import android.location.Geocoder
import com.miretro.streammagic.utils.SharedPrefs
import java.io.File
import java.util.UUID

object RadioPackage {

    fun init(
        cacheDir: File,
        geocoder: Geocoder
    ) {
        // Set the UUID if one has not already been set
        var uuid = SharedPrefs.getRadioUUID()
        // A null or empty value creates and saves a new random UUID, which later starts reuse.
        if (uuid.isNullOrEmpty()) {
            uuid = UUID.randomUUID().toString()
            SharedPrefs.setRadioUUID(uuid)
        }

        RadioControlPoint.init(cacheDir, SharedPrefs.getAirableLocale(), uuid, geocoder)
    }
}
