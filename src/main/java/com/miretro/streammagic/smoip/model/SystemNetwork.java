/*
 * Network status: the connection kind and its IP details from the ip_info key. Connection maps the
 * JSON strings wired, wireless and ap to constants, and any other string leaves connection null
 * after Gson parses it.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

public class SystemNetwork {

    @SerializedName("connection")
    private Connection connection;

    @SerializedName("ip_info")
    private IpInfo ipInfo;


    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    public IpInfo getIpInfo() {
        return ipInfo;
    }

    public void setIpInfo(IpInfo ipInfo) {
        this.ipInfo = ipInfo;
    }

    public enum Connection {
        @SerializedName("wired")
        WIRED,

        @SerializedName("wireless")
        WIRELESS,

        @SerializedName("ap")
        AP;
    }

}
