/*
 * Names the eight buttons a ListeningOnButtonItem can carry through its buttonId.
 */
package com.miretro.streammagic.home.hub.listeningon

enum class ListeningOnButtonId {
    AUDIO_OUTPUT,
    SETTINGS,
    GENERAL_SETTINGS,
    STANDBY,
    AUDIO_SETTINGS,
    CHANGE,
    NOTIFICATIONS,
    DOWNLOAD,
}
