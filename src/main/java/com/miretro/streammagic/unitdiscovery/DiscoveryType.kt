package com.miretro.streammagic.unitdiscovery

/**
 * Enum of the different discovery types.
 */
enum class DiscoveryType {
    /**
     * Each discovery class reports one of these through its discoveryType override.
     */
    LAST_IP,
    IP_LOOKUP,
    IP_ENTRY,
    MDNS,
    SSDP,
    BLE,
    RECHECK,
}
