package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request that edits the saved matches held at a given path.
 */
public class SessionMatchingRequest extends RequestParam {

    /**
     * The path to the edit/add.
     */
    @SerializedName("path")
    private String path;

    /**
     * Optional. Determines what value is set at the path specified.
     * If not set, sets the list of saved matches to an empty list.
     */
    @SerializedName("set_match")
    private String setMatch;

    /**
     * Optional. If true, appends to the list of existing matches rather than replacing the list.
     */
    @SerializedName("incremental")
    private Boolean incremental;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSetMatch() {
        return setMatch;
    }

    public void setSetMatch(String setMatch) {
        this.setMatch = setMatch;
    }

    public Boolean getIncremental() {
        return incremental;
    }

    /**
     * A null leaves the key out, which the device reads as replacing the list, not appending to
     * it.
     */
    public void setIncremental(Boolean incremental) {
        this.incremental = incremental;
    }

}
