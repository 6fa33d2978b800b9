/*
 * Supplies the base switch item with the TV mode texts and maps the switch to the source's
 * tvOptimised value.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.content.Context
import com.miretro.streammagic.R
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.smoip.model.TvOptimised

/**
 * A groupie item with a TV mode switch, whose value is updated in the input source.
 */
class TvOptimisedSwitchItem(inputSource: InputSource, context: Context) : BaseSourceSwitchItem(inputSource, context) {

	companion object {
		const val TAG = "TvOptimisedSwitchItem"
	}

	override fun getTag() = TAG

	override fun getTitleText() = R.string.manage_sources_tv_mode

	override fun getDescriptionText() = R.string.manage_sources_optimise_for_tv

	override fun getTvOptimised() = inputSource.tvOptimised

	/**
	 * FIXED_ON counts as checked too, so a fixed source still shows the switch on.
	 */
	override fun getIsChecked(): Boolean {
		return inputSource.tvOptimised == TvOptimised.ON || inputSource.tvOptimised == TvOptimised.FIXED_ON
	}

	override fun setIsChecked(isChecked: Boolean): Int {
		// Writes only ON or OFF, so turning the switch off on a FIXED_ON source stores OFF.
		inputSource.tvOptimised = if (isChecked) TvOptimised.ON else TvOptimised.OFF
		return 0
	}
}
