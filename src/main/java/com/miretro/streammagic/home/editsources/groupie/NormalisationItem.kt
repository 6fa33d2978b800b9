/*
 * Maps a source's normalisation field to a switch: the switch is checked only when the field is
 * ON, so null shows as unchecked. Toggling writes ON or OFF straight to the InputSource and
 * returns 0, with no confirmation step, unlike the home theatre bypass switch.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.content.Context
import com.miretro.streammagic.R
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.Normalisation

class NormalisationItem(
    inputSource: InputSource,
    context: Context
) : BaseSourceSwitchItem(inputSource, context) {

    override fun getNormalisation(): Normalisation? {
        return inputSource.normalisation
    }

    override fun getIsChecked(): Boolean {
        return inputSource.normalisation == Normalisation.ON
    }

    override fun setIsChecked(isChecked: Boolean): Int {
        inputSource.normalisation = if (isChecked) Normalisation.ON else Normalisation.OFF
        return 0
    }

    override fun getTitleText(): Int {
        return R.string.manage_sources_normalisation_title
    }

    override fun getDescriptionText(): Int? {
        return R.string.manage_sources_normalisation_subtitle_spotify
    }

    override fun getTag(): String {
        return TAG
    }

    companion object {
        const val TAG = "NormalisationItem"
    }

}
