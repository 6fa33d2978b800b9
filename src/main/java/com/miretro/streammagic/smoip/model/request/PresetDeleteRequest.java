/*
 * Names one preset to delete; because it is a boxed Integer, an unset value is null and Gson omits
 * it.
 */
package com.miretro.streammagic.smoip.model.request;

import com.google.gson.annotations.SerializedName;

public class PresetDeleteRequest extends RequestParam {

    @SerializedName("preset")
    private Integer preset;

    public Integer getPreset() {
        return preset;
    }

    public void setPreset(Integer preset) {
        this.preset = preset;
    }
}
