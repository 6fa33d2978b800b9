/*
 * Maps streaming-service identifiers to a display-name string resource and to icon drawables. A
 * raw id string is first wrapped in a Service, so both lookups share one mapping by ServiceId. Any
 * unrecognised id or ServiceId falls back to the Qobuz resources rather than failing.
 */
package com.miretro.streammagic.utils

import com.miretro.streammagic.R
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.smoip.model.ServiceId

class ServiceUtils {
    companion object {
        /**
         * Lowercase ids accepted by getName(String); matching is exact, so "Qobuz" is treated as
         * unknown.
         */
        const val QOBUZ = "qobuz"
        const val TIDAL = "tidal"
        const val DEEZER = "deezer"

        /**
         * Only three ids are mapped here, so AMAZON is unreachable from a string; for example
         * "amazon" becomes a QOBUZ Service and yields R.string.service_qobuz.
         */
        fun getName(id: String): Int {
            val service =
                when (id) {
                    QOBUZ -> {
                        Service(ServiceId.QOBUZ)
                    }

                    TIDAL -> {
                        Service(ServiceId.TIDAL)
                    }

                    DEEZER -> {
                        Service(ServiceId.DEEZER)
                    }

                    else -> {
                        Service(ServiceId.QOBUZ)
                    }
                }
            return getName(service)
        }

        /**
         * Returns a string resource id, not text, so callers must resolve it with getString.
         */
        fun getName(service: Service): Int =
            when (service.id) {
                ServiceId.QOBUZ -> {
                    R.string.service_qobuz
                }

                ServiceId.TIDAL -> {
                    R.string.service_tidal
                }

                ServiceId.DEEZER -> {
                    R.string.service_deezer
                }

                ServiceId.AMAZON -> {
                    R.string.service_amazon_music
                }

                else -> {
                    R.string.service_qobuz
                }
            }

        fun getDrawable(service: Service): Int =
            when (service.id) {
                ServiceId.QOBUZ -> {
                    R.drawable.ic_input_qobuz
                }

                ServiceId.TIDAL -> {
                    R.drawable.ic_input_tidal
                }

                ServiceId.DEEZER -> {
                    R.drawable.ic_input_deezer
                }

                ServiceId.AMAZON -> {
                    R.drawable.ic_input_amazon
                }

                else -> {
                    R.drawable.ic_input_qobuz
                }
            }

        /**
         * Qobuz and Tidal get their no-album placeholders, while Deezer and Amazon reuse their
         * input icons.
         */
        fun getNowPlayingDrawable(service: Service): Int =
            when (service.id) {
                ServiceId.QOBUZ -> {
                    R.drawable.ic_no_album_qobuz
                }

                ServiceId.TIDAL -> {
                    R.drawable.ic_no_album_tidal
                }

                ServiceId.DEEZER -> {
                    R.drawable.ic_input_deezer
                }

                ServiceId.AMAZON -> {
                    R.drawable.ic_input_amazon
                }

                else -> {
                    R.drawable.ic_no_album_qobuz
                }
            }
    }
}
