/*
 * Logs at most one sticky-service analytics event per process. Whichever method runs first sends
 * its event with a Service parameter and sets the shared flag, and later calls of either do
 * nothing.
 */
package com.miretro.streammagic.library

import com.miretro.streammagic.analytics.AnalyticsHelper
import com.miretro.streammagic.analytics.model.AnalyticsEventType

object LibraryAnalytics {

    /**
     * Shared by both methods and never reset, so a found event also blocks any later not-found
     * event.
     */
    private var isServiceRediscoveryLogged = false

    fun logStickyServiceFound(paramValue: String) {
        if (!isServiceRediscoveryLogged) {
            AnalyticsHelper.logEvent(
                AnalyticsEventType.STICKY_SERVICE_FOUND,
                "Service", paramValue
            )
            isServiceRediscoveryLogged = true
        }
    }

    fun logStickyServiceNotFound(paramValue: String) {
        if (!isServiceRediscoveryLogged) {
            AnalyticsHelper.logEvent(
                AnalyticsEventType.STICKY_SERVICE_NOT_FOUND,
                "Service", paramValue
            )
            isServiceRediscoveryLogged = true
        }
    }
}
