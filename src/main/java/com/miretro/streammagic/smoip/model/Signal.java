// Rebuilt SMoIP model class (missing from the tree), written from its caller
// SystemNetworkWirelessSignalResponse.
package com.miretro.streammagic.smoip.model;

/**
 * Data of /system/network/wireless/signal; no caller reads its contents.
 */
public class Signal {

}
