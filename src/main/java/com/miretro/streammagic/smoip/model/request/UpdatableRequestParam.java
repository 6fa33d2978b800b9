package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * A request parameter that can trigger an update
 */
public class UpdatableRequestParam extends RequestParam {

    /**
     * Shared by every updatable request; it is boxed, so the update key is left out until it is
     * set.
     */
    @SerializedName("update")
    private Integer update;

    public Integer getUpdate() {
        return update;
    }

    public void setUpdate(Integer update) {
        this.update = update;
    }

}
