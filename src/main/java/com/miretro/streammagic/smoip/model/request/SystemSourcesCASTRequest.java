package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Boolean fields are boxed, so each consent flag is sent only after it has been set.
 */
public class SystemSourcesCASTRequest extends RequestParam {

    /**
     * Whether the user has accepted the Terms and Conditions
     */
    @SerializedName("accept_terms")
    private Boolean acceptTerms;

    /**
     * Indicates if the user has accepted the display of the Built-In Cast App onboarding tutorials.
     */
    @SerializedName("tutorials_seen")
    private Boolean tutorialSeen;

    /**
     * Indicates if the user has opted in to send usage data to Google.
     */
    @SerializedName("share_usage_data")
    private Boolean shareUsageData;

    public Boolean getAcceptTerms() {
        return acceptTerms;
    }

    public void setAcceptTerms(Boolean acceptTerms) {
        this.acceptTerms = acceptTerms;
    }

    public Boolean getTutorialSeen() {
        return tutorialSeen;
    }

    public void setTutorialSeen(Boolean tutorialSeen) {
        this.tutorialSeen = tutorialSeen;
    }

    public Boolean getShareUsageData() {
        return shareUsageData;
    }

    public void setShareUsageData(Boolean shareUsageData) {
        this.shareUsageData = shareUsageData;
    }

}
