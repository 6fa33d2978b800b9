/*
 * Network address block from JSON: a DHCP flag plus separate IPv4 and IPv6 Ip objects. dhcp is a
 * boxed Boolean, so it stays null when the key is missing instead of defaulting to false.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

public class IpInfo {

    @SerializedName("dhcp")
    private Boolean dhcp;

    @SerializedName("ipv4")
    private Ip ipv4;

    @SerializedName("ipv6")
    private Ip ipv6;

    public Boolean getDhcp() {
        return dhcp;
    }

    public void setDhcp(Boolean dhcp) {
        this.dhcp = dhcp;
    }

    public Ip getIpv4() {
        return ipv4;
    }

    public void setIpv4(Ip ipv4) {
        this.ipv4 = ipv4;
    }

    public Ip getIpv6() {
        return ipv6;
    }

    public void setIpv6(Ip ipv6) {
        this.ipv6 = ipv6;
    }


}
