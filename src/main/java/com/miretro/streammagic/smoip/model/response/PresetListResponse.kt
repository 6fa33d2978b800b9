/*
 * Params of a preset list reply; Gson fills the publicly settable data from the JSON "data" key.
 */
package com.miretro.streammagic.smoip.model.response

import com.miretro.streammagic.smoip.model.PresetData
import com.miretro.streammagic.smoip.model.base.SMoIPMessage
import com.google.gson.annotations.SerializedName

class PresetListResponse : SMoIPMessage.Params() {

    @SerializedName("data")
    var data: PresetData? = null
}
