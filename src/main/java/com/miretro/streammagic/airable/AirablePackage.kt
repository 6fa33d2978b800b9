/*
 * Sets up the HTTP client before the services, because their first refresh needs it.
 */
package com.miretro.streammagic.airable

import java.io.File

object AirablePackage {
    fun init(cacheDir: File) {
        AirableControlPoint.init(cacheDir)
        AirableServices.init()
    }
}
