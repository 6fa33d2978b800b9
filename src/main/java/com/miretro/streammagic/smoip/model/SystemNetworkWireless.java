/*
 * Wireless state as WifiInfo values: a single current entry and a list of available ones. Neither
 * field is annotated, so the JSON keys must be current and available.
 */
package com.miretro.streammagic.smoip.model;

import java.util.List;

public class SystemNetworkWireless {

    private WifiInfo current;

    private List<WifiInfo> available;

    public WifiInfo getCurrent() {
        return current;
    }

    public void setCurrent(WifiInfo current) {
        this.current = current;
    }

    public List<WifiInfo> getAvailable() {
        return available;
    }

    public void setAvailable(List<WifiInfo> available) {
        this.available = available;
    }

}
