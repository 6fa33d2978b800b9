/*
 * Names each step the wireless setup flow can show, including a failure screen.
 */
package com.miretro.streammagic.setup.wireless.model

enum class WirelessSetupScreen {
    INFO,
    CONNECT_TO_SETUP_ACCESS_POINT,
    DETECT_UNIT,
    PASSWORD,
    CONNECTING,
    FAILURE
}
