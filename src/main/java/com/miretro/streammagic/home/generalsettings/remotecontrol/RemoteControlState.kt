/*
 * Lists the five steps of the remote pairing screen, in flow order.
 */
package com.miretro.streammagic.home.generalsettings.remotecontrol

enum class RemoteControlState {
    INFO,
    START,
    SEARCHING,
    SUCCESS,
    FAIL
}
