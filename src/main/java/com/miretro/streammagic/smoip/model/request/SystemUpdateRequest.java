package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Mixes status flags with an action command; set only the keys that this call should send.
 */
public class SystemUpdateRequest extends UpdatableRequestParam {

    /**
     * Whether early update access is enabled on the unit.
     */
    @SerializedName("early_update")
    private Boolean earlyUpdate;

    /**
     * Whether an update is available.
     */
    @SerializedName("update_available")
    private Boolean updateAvailable;

    /**
     * Whether the update process is active on the unit.
     */
    @SerializedName("updating")
    private Boolean updating;

    /**
     * The following values can be sent to command the unit to perform an action:
     *      "check_update"
     *      "install"
     */
    @SerializedName("action")
    private String action;

    public Boolean getEarlyUpdate() {
        return earlyUpdate;
    }

    public void setEarlyUpdate(Boolean earlyUpdate) {
        this.earlyUpdate = earlyUpdate;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Boolean getUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(Boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public Boolean getUpdating() {
        return updating;
    }

    public void setUpdating(Boolean updating) {
        this.updating = updating;
    }
}
