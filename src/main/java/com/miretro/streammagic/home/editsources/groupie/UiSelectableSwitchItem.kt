/*
 * Supplies the base switch item with texts and maps the switch to the source's isUiSelectable
 * flag, and saves after every bind.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.content.Context
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourceSwitchBinding
import com.miretro.streammagic.model.data.InputSource

/**
 * A groupie item with a switch that sets whether the input source is selectable in the UI.
 */
class UiSelectableSwitchItem(inputSource: InputSource, context: Context): BaseSourceSwitchItem(inputSource, context) {

	companion object {
		const val TAG = "UiSelectableSwitchItem"
	}

	override fun bind(viewBinding: ItemEditSourceSwitchBinding, position: Int) {
		super.bind(viewBinding, position)
		// Called after super.bind so every bind sends the current value, even without a toggle.
		saveChanges()
	}

	/**
	 * Passes the flag to the base class as a non-null value, although the return type allows null.
	 */
	override fun getIsUiSelectable(): Boolean? = inputSource.isUiSelectable

	override fun getTag() = TAG

	override fun getTitleText() = R.string.manage_source_enable_source

	override fun getIsChecked(): Boolean = inputSource.isUiSelectable

	override fun setIsChecked(isChecked: Boolean): Int {
		inputSource.isUiSelectable = isChecked
		return 0
	}
}
