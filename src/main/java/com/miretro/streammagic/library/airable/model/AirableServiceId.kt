/*
 * Names the streaming services by lowercase string value and converts them to and from view
 * resource ids and the smoip Service model.
 */
package com.miretro.streammagic.library.airable.model

import com.miretro.streammagic.R
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.smoip.model.ServiceId
import java.util.Locale

enum class AirableServiceId(val value: String) {
    UNKNOWN("unknown"),
    AIRABLE("airable"),
    AMAZON("amazon"),
    DEEZER("deezer"),
    TIDAL("tidal"),
    QOBUZ("qobuz"),
    NAPSTER("napster");

    /**
     * Several services share one id, so this mapping does not round-trip: NAPSTER gives
     * service_airable_tidal, which fromResId turns back into TIDAL.
     */
    fun toResId(): Int {
        return when (this) {
            UNKNOWN -> R.id.service_airable_tidal
            AIRABLE -> R.id.service_airable_tidal
            DEEZER -> R.id.service_deezer
            TIDAL -> R.id.service_airable_tidal
            AMAZON -> R.id.service_airable_amazon
            QOBUZ -> R.id.service_airable_qobuz
            NAPSTER -> R.id.service_airable_tidal
        }
    }

    companion object {
        fun fromString(string: String): AirableServiceId {
            return try {
                // Locale.ROOT keeps the case change independent of the device locale. For example,
                // "Qobuz" becomes QOBUZ, while an unmatched name makes valueOf throw and so yields
                // UNKNOWN.
                valueOf(string.uppercase(Locale.ROOT))
            } catch (ex: Exception) {
                UNKNOWN
            }
        }

        /**
         * A null or unmatched id gives UNKNOWN, and no id maps back to AIRABLE or NAPSTER.
         */
        fun fromResId(resId: Int?): AirableServiceId {
            return when (resId) {
                R.id.service_deezer -> DEEZER
                R.id.service_airable_tidal -> TIDAL
                R.id.service_airable_qobuz -> QOBUZ
                R.id.service_airable_amazon -> AMAZON
                else -> UNKNOWN
            }
        }

        /**
         * The when has no else branch, so a new ServiceId entry needs a branch added here before
         * the code compiles.
         */
        fun fromSmoipService(service: Service?): AirableServiceId {
            return when (service?.id) {
                null -> UNKNOWN
                ServiceId.TIDAL -> TIDAL
                ServiceId.DEEZER -> DEEZER
                ServiceId.QOBUZ -> QOBUZ
                ServiceId.AMAZON -> AMAZON
            }
        }
    }
}
