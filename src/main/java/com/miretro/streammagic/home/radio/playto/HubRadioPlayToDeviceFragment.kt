/*
 * Variant of the radio play-to bottom sheet that changes only the analytics event logged when a
 * station is added to presets; its factory builds an instance of this class through the shared
 * newInstance.
 */
package com.miretro.streammagic.home.radio.playto

import com.miretro.streammagic.analytics.model.AnalyticsEventType
import com.miretro.streammagic.home.playto.PlayToDeviceFragment
import com.miretro.streammagic.radio.model.data.Radio

open class HubRadioPlayToDeviceFragment: RadioPlayToDeviceFragment() {

    init {
        // The superclass field initializer runs first, so this replaces
        // RADIO_BOTTOMSHEET_ADD_PRESET for every instance, and addToPresets logs HUB_ADD_PRESET
        // instead.
        analyticsEventType = AnalyticsEventType.HUB_ADD_PRESET
    }

    companion object {

        fun newInstance(
            title: String?,
            subTitle: String?,
            thumbnailURL: String?,
            payload: Radio,
            vararg menuRes: Int
        ): PlayToDeviceFragment {
            return newInstance(
                title,
                subTitle,
                thumbnailURL,
                payload,
                HubRadioPlayToDeviceFragment(),
                menuRes
            )
        }
    }
}
