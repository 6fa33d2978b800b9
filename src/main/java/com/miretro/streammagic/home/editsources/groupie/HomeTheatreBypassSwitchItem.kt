/*
 * Maps a source's home theatre bypass to a switch. Turning the switch off writes OFF at once.
 * Turning it on flips the switch back and asks for confirmation in a warning dialog. Only
 * confirming sets ON, re-checks the switch and calls saveChanges.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.content.Context
import com.miretro.streammagic.R
import com.miretro.streammagic.common.VolumeButtonDialogBuilder
import com.miretro.streammagic.extensions.showWithTextStyle
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.HomeTheatreBypass

class HomeTheatreBypassSwitchItem(
    inputSource: InputSource,
    context: Context
) : BaseSourceSwitchItem(inputSource, context) {

    override fun getHomeTheatreBypass(): HomeTheatreBypass {
        return inputSource.homeTheatreBypass
    }

    override fun getIsChecked(): Boolean {
        return inputSource.homeTheatreBypass == HomeTheatreBypass.ON
    }

    /**
     * Returns -1 when the change waits on the dialog, and 0 when OFF was written straight away.
     */
    override fun setIsChecked(isChecked: Boolean): Int {
        if (isChecked) {
            setCheckedSilent(false)

            // Here the positive button cancels and the negative button confirms. Cancelling or
            // dismissing the dialog leaves the switch off and the source unchanged.
            VolumeButtonDialogBuilder(context)
                .setTitle(R.string.misc_warning)
                .setMessage(R.string.manage_sources_home_theatre_warning)
                .setCancelable(true)
                .setPositiveButton(R.string.button_cancel) { _, _ ->
                    // Do nothing
                }
                .setNegativeButton(R.string.misc_i_understand) { _, _ ->
                    setCheckedSilent(true)
                    inputSource.homeTheatreBypass = HomeTheatreBypass.ON
                    saveChanges()
                }
                .create()
                .showWithTextStyle()
            return -1
        } else {
            inputSource.homeTheatreBypass = HomeTheatreBypass.OFF
        }
        return 0
    }

    /**
     * fromUser is cleared around the programmatic change, so the update is flagged as not
     * user-made while it happens, and is then restored to true.
     */
    private fun setCheckedSilent(isChecked: Boolean) {
        fromUser = false
        binding?.editSourceSwitchSwitch?.isChecked = isChecked
        fromUser = true
    }

    override fun getTitleText(): Int {
        return R.string.manage_sources_home_theatre_bypass
    }

    override fun getDescriptionText(): Int? {
        return R.string.manage_sources_home_theatre_bypass_info
    }

    override fun getTag(): String {
        return TAG
    }

    companion object {
        const val TAG = "HomeTheatreBypassSwitchItem"
    }

}
