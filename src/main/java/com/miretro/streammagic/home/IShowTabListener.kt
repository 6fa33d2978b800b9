/*
 * Tab switching hooks. showLibraryTab defaults to AirableServiceId.UNKNOWN, while HomePresenter
 * passes the service that has just logged in.
 */
package com.miretro.streammagic.home

import com.miretro.streammagic.library.airable.model.AirableServiceId

interface IShowTabListener {
    fun showLibraryTab(serviceId: AirableServiceId = AirableServiceId.UNKNOWN)

    fun showRadioTab()
}
