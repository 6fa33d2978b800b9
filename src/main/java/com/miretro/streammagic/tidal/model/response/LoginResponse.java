/*
 * Result of a login call as read by Gson: a numeric user id, a session id string and a country
 * code, each null when its key is missing. The class has no setters and no constructor with
 * arguments, so its fields are set through deserialization.
 */
package com.miretro.streammagic.tidal.model.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("userId")
    private Integer userId;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("countryCode")
    private String countryCode;

    public Integer getUserId() {return userId;}

    public String getSessionId() {return sessionId;}

    public String getCountryCode() {return countryCode;}

    @Override
    public String toString() {
        return "LoginResponse{" + "userId=" + userId + ", sessionId='" + sessionId + '\'' + ", countryCode='" + countryCode + '\'' + '}';
    }

}
