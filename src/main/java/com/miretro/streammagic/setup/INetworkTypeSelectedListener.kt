package com.miretro.streammagic.setup

/**
 * Written from its callers (SetupNetworkTypeFragment, SetupPresenter.View): the host of the
 * network type step must implement this; it is checked in onAttach.
 */
interface INetworkTypeSelectedListener {
    /**
     * SetupActivity maps these two to NetworkType.ETHERNET and NetworkType.WIFI.
     */
    fun onEthernetNetworkTypeSelected()

    fun onWifiNetworkTypeSelected()
}
