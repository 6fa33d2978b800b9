/*
 * Steps of the firmware update flow, from offer to outcome.
 */
package com.miretro.streammagic.home.generalsettings.firmware

enum class FirmwareUpdateState {
    INFO, UPDATING, RESTARTING, SUCCESS, FAIL
}
