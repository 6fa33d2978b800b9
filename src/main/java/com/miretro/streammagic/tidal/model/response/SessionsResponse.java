/*
 * Session details read by Gson: the session id, user id and country code, as in a login result,
 * plus channel and partner ids. Every field is boxed, so an absent key reads as null, and there
 * are no setters.
 */
package com.miretro.streammagic.tidal.model.response;

import com.google.gson.annotations.SerializedName;

public class SessionsResponse {

    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("userId")
    private Integer userId;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("channelId")
    private Integer channelId;
    @SerializedName("partnerId")
    private Integer partnerId;

    public String getSessionId() {return sessionId;}

    public Integer getUserId() {return userId;}

    public String getCountryCode() {return countryCode;}

    public Integer getChannelId() {return channelId;}

    public Integer getPartnerId() {return partnerId;}

    @Override
    public String toString() {
        return "SessionsResponse{" + "sessionId='" + sessionId + '\'' + ", userId=" + userId + ", countryCode='" + countryCode + '\'' + ", channelId=" + channelId + ", partnerId=" + partnerId + '}';
    }
    
}
