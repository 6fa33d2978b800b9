/*
 * Connects by IP address, reporting success as a Boolean, and streams FirmwareUpdateInfo values.
 */
package com.miretro.streammagic.home.generalsettings.firmware.updatemonitor

import io.reactivex.Observable

interface IFirmwareUpdateMonitor {
    fun connect(ipAddress:String) : Boolean
    fun updateInfo() : Observable<FirmwareUpdateInfo>
}
