/*
 * Shows a unit that cannot play Airable content as a disabled row in the play-to device picker.
 * The row and both text views are disabled, and the icon is dimmed to 20% opacity. The subtitle is
 * always the fixed not-compatible string, whatever the unit's state.
 */
package com.miretro.streammagic.library.airable.playto

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemDevicePickerBinding
import com.miretro.streammagic.home.playto.groupie.PlayToDeviceSelectDeviceItem
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.utils.UnitIconUtils

/** Unit that is not compatible with Airable */
class AirableNotSupportedDeviceItem(unit: SMoIPUnit) : PlayToDeviceSelectDeviceItem(unit) {

    override fun bind(viewBinding: ItemDevicePickerBinding, position: Int) {
        viewBinding.apply {
            root.isEnabled = false
            unitTitleTextView.isEnabled = false
            unitSubtitleTextView.isEnabled = false
            unitThumbnailImageView.alpha = 0.2f
            unitTitleTextView.text = unit.name
            unitSubtitleTextView.setText(R.string.qobuz_product_not_compatible)
            unitThumbnailImageView.setImageResource(UnitIconUtils.getUnitIcon(unit.model))
        }
    }
}
