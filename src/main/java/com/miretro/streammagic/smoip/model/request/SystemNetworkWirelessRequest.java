package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Carries only the scan flag; only true is meant to be sent.
 */
public class SystemNetworkWirelessRequest extends RequestParam {

    /**
     * Attempt to initiate a Wi-Fi scan if Wi-Fi is enabled.
     * The status can be found by querying network_wireless_scan.
     * Only the value "true" is accepted.
     */
    @SerializedName("scan")
    private Boolean scan;

    public Boolean getScan() {
        return scan;
    }

    public void setScan(Boolean scan) {
        this.scan = scan;
    }
}
