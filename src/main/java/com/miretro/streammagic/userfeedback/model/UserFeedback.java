/*
 * Holds one user feedback submission, whose fields Gson maps to and from JSON under the names in
 * their SerializedName annotations. The constructor sets every field at once, and toString prints
 * them all for logging or debugging.
 */
package com.miretro.streammagic.userfeedback.model;

import com.google.gson.annotations.SerializedName;

public class UserFeedback {

    @SerializedName("text")
    private String text;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("firmware")
    private String firmware;

    @SerializedName("device")
    private String device;

    @SerializedName("os")
    private String os;

    /**
     * Written in JSON as one of the lowercase names declared on Rating, such as "neutral" for
     * NEUTRAL.
     */
    @SerializedName("rating")
    private Rating rating;

    @SerializedName("unitId")
    private String unitId;

    /**
     * Stores each argument as given, with no checks, so any field may be null.
     */
    public UserFeedback(String text, String appVersion, String firmware, String device, String os, Rating rating, String unitId) {
        this.text = text;
        this.appVersion = appVersion;
        this.firmware = firmware;
        this.device = device;
        this.os = os;
        this.rating = rating;
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        // Wraps each string value in single quotes but not the rating, so a null text prints as
        // text='null' while a null rating prints as rating=null.
        return "UserFeedback{" +
                "text='" + text + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", firmware='" + firmware + '\'' +
                ", device='" + device + '\'' +
                ", os='" + os + '\'' +
                ", rating=" + rating +
                ", unitId='" + unitId + '\'' +
                '}';
    }
}
