/*
 * Maps a source's TV power control field to a switch: the switch is checked only when the field is
 * ON, so null or OFF show as unchecked. Toggling writes ON or OFF directly to the InputSource and
 * returns 0, with no confirmation dialog.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.content.Context
import com.miretro.streammagic.R
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.PowerControl

class PowerControlSwitchItem(
    inputSource: InputSource,
    context: Context
) : BaseSourceSwitchItem(inputSource, context) {

    override fun getPowerControl(): PowerControl? {
        return inputSource.powerControl
    }

    override fun getIsChecked(): Boolean {
        return inputSource.powerControl == PowerControl.ON
    }

    override fun setIsChecked(isChecked: Boolean): Int {
        inputSource.powerControl = if (isChecked) PowerControl.ON else PowerControl.OFF
        return 0
    }

    override fun getTitleText(): Int {
        return R.string.manage_sources_tv_power_control
    }

    override fun getDescriptionText(): Int? {
        return R.string.manage_sources_tv_power_control_description
    }

    override fun getTag(): String {
        return TAG
    }

    companion object {
        const val TAG = "PowerControlSwitchItem"
    }

}
