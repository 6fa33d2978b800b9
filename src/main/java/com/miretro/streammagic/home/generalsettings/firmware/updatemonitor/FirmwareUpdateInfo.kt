/*
 * Mutable record of firmware update state, text and integer percent.
 */
package com.miretro.streammagic.home.generalsettings.firmware.updatemonitor

data class FirmwareUpdateInfo (var state : String, var text : String, var percent : Int)
