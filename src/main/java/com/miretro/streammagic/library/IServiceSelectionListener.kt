/*
 * Callbacks for a service picker: pre-login screens, Amazon Music pre-authentication with an
 * optional device name, and opening a chosen service.
 */
package com.miretro.streammagic.library

import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.upnp.model.Service

interface IServiceSelectionListener {

    fun showQobuzPreLogin()

    fun showTidalPreLogin()

    fun showAmazonMusicPreLogin()

    fun showAirablePreLogin(airableServiceId: AirableServiceId)

    fun showAmazonMusicPreAuthenticate(deviceName: String?)

    fun showService(service: Service)
}
