/*
 * Holds the two service status values, SEARCHING and FOUND.
 */
package com.miretro.streammagic.analytics.model

object ServiceStatusParamValues {
    const val SEARCHING = "SEARCHING"
    const val FOUND = "FOUND"
}
