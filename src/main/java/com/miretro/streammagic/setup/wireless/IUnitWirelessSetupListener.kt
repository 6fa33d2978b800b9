package com.miretro.streammagic.setup.wireless

/**
 * IUnit wireless setup listener
 */
interface IUnitWirelessSetupListener {
    /**
     * Show password screen
     */
    fun showPasswordScreen()

    /**
     * Show fail screen
     */
    fun showFailScreen(errorText: String?)

    /**
     * Show info screen
     */
    fun showInfoScreen()

    /**
     * Show detect unit screen
     */
    fun showDetectUnitScreen()

    /**
     * Opens the system Wi-Fi settings
     */
    fun showWifiSettings()

    /**
     * Shows the detect unit screen for the Wi-Fi settings path
     */
    fun showDetectUnitWifiSettings()

    /**
     * Show connecting screen
     *
     * @param unitId the ID of the streammagic unit to connect to.
     * @param setupNetworkId the Android system ID of the StreamMagic hotspot Wi-Fi network.
     */
    fun showConnectingScreen(unitId: String?, setupNetworkId: Int?)

    /**
     * Exit setup flow
     */
    fun exitSetupFlow()

    /**
     * Completes the setup flow successfully
     */
    fun successfullyCompleteSetupFlow()

    /**
     * Show help article
     */
    fun showHelpArticle()
}
