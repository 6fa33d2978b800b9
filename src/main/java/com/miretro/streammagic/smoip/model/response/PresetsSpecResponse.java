/*
 * Reads a response whose data object nests a presets entry, so the PresetSpec is reached as
 * getData().preset; if either level is missing, that step is null.
 */
package com.miretro.streammagic.smoip.model.response;

import com.miretro.streammagic.smoip.model.PresetSpec;
import com.miretro.streammagic.smoip.model.base.SMoIPMessage;
import com.google.gson.annotations.SerializedName;

public class PresetsSpecResponse extends SMoIPMessage.Params {

    @SerializedName("data")
    private Presets data;

    public Presets getData() {
        return data;
    }

    public void setData(Presets data) {
        this.data = data;
    }

    public class Presets {

        @SerializedName("presets")
        public PresetSpec preset;
    }
}
