package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is boxed or a reference, so a partial network change sends only the keys that have
 * been set.
 */
public class SystemNetworkRequest extends RequestParam {

    /**
     * True if DHCP is on (in which case address, prefix, gateway and DNS would be filled out with the information automatically assigned by the DHCP server)
     */
    @SerializedName("dhcp")
    private Boolean dhcp;

    /**
     * Optional. IP address of the device.
     */
    @SerializedName("address")
    private String address;

    /**
     * Optional. Prefix length of the subnet mask associated with the address.
     */
    @SerializedName("prefix")
    private Integer prefix;

    /**
     * Optional. IP address of the gateway.
     */
    @SerializedName("gate_way")
    private String gateWay;

    /**
     * Optional. List of IP addresses to the nameservers.
     */
    @SerializedName("dns")
    private List<String> dns;

    /**
     * Optional. The name of the router SSID if on a WiFi network.
     */
    @SerializedName("wireless_ssid")
    private String wirelessSsid;

    /**
     * Optional. The name of the host if on a WiFi network.
     */
    @SerializedName("wireless_name")
    private String wirelessName;

    /**
     * Optional. The encryption type, which can be one of the following values:
     * auto
     * WPA2
     * WPA
     * WEP
     * none (no encryption)
     * If the property is not included, auto is assumed.
     * Note: The parameter should only be provided together with the wireless_key parameter.
     */
    @SerializedName("wireless_encryption")
    private String wirelessEncryption;

    /**
     * Optional. The key used during encryption, if the wireless_encryption is anything but none.
     * Note: The parameter should only be provided together with the wireless_encryption parameter.
     */
    @SerializedName("wireless_key")
    private String wirelessKey;

    /**
     * Optional. Indicates whether to delay the change until later, the following values can be used:
     * "true" - to delay
     * "false" - not to delay (to force update)
     */
    @SerializedName("delay_forced_update")
    private Boolean delayForcedUpdate;

    public Boolean getDhcp() {
        return dhcp;
    }

    /**
     * A null leaves dhcp out entirely, which is not the same as sending false.
     */
    public void setDhcp(Boolean dhcp) {
        this.dhcp = dhcp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPrefix() {
        return prefix;
    }

    public void setPrefix(Integer prefix) {
        this.prefix = prefix;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public List<String> getDns() {
        return dns;
    }

    /**
     * The list is stored by reference, so later changes to it by the caller appear in the request.
     */
    public void setDns(List<String> dns) {
        this.dns = dns;
    }

    public String getWirelessSsid() {
        return wirelessSsid;
    }

    public void setWirelessSsid(String wirelessSsid) {
        this.wirelessSsid = wirelessSsid;
    }

    public String getWirelessName() {
        return wirelessName;
    }

    public void setWirelessName(String wirelessName) {
        this.wirelessName = wirelessName;
    }

    public String getWirelessEncryption() {
        return wirelessEncryption;
    }

    public void setWirelessEncryption(String wirelessEncryption) {
        this.wirelessEncryption = wirelessEncryption;
    }

    public String getWirelessKey() {
        return wirelessKey;
    }

    public void setWirelessKey(String wirelessKey) {
        this.wirelessKey = wirelessKey;
    }

    public Boolean getDelayForcedUpdate() {
        return delayForcedUpdate;
    }

    public void setDelayForcedUpdate(Boolean delayForcedUpdate) {
        this.delayForcedUpdate = delayForcedUpdate;
    }

}
