/*
 * Gson model of a settings block with a setup state and two flags, read from the snake_case JSON
 * keys given in the annotations. Setters let values change after parsing, and toString prints all
 * three fields.
 */
package com.miretro.streammagic.smoip.model;

import com.google.gson.annotations.SerializedName;

public class CAST {

    @SerializedName("cast_setup_state")
    private State castSetupState;

    @SerializedName("tutorials_seen")
    private boolean tutorialSeen;

    @SerializedName("share_usage_data")
    private boolean shareUsageData;

    public State getCastSetupState() {
        return castSetupState;
    }

    public void setCastSetupState(State castSetupState) {
        this.castSetupState = castSetupState;
    }

    public boolean isTutorialSeen() {
        return tutorialSeen;
    }

    public void setTutorialSeen(boolean tutorialSeen) {
        this.tutorialSeen = tutorialSeen;
    }

    public boolean isShareUsageData() {
        return shareUsageData;
    }

    public void setShareUsageData(boolean shareUsageData) {
        this.shareUsageData = shareUsageData;
    }

    @Override
    public String toString() {
        return "CAST{" +
                "castSetupState=" + castSetupState +
                ", tutorialSeen=" + tutorialSeen +
                ", shareUsageData=" + shareUsageData +
                '}';
    }

    /**
     * Maps the JSON strings not_set_up, enabled and disabled to constants; Gson leaves the field
     * null for any other string.
     */
    public enum State {
        @SerializedName("not_set_up")
        NOT_SET_UP,

        @SerializedName("enabled")
        ENABLED,

        @SerializedName("disabled")
        DISABLED;
    }

}
