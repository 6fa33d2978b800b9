/*
 * Shows a Play To picker row for a unit that cannot play Qobuz content. It first runs the parent
 * row's normal binding, then disables the row and both text views, fades the thumbnail, and puts a
 * not-compatible message in the subtitle.
 */
package com.miretro.streammagic.library.qobuz.groupie

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemDevicePickerBinding
import com.miretro.streammagic.home.playto.groupie.PlayToDeviceSelectDeviceItem
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.utils.UnitIconUtils
import com.xwray.groupie.viewbinding.GroupieViewHolder

class QobuzNotSupportedPlayToDeviceSelectDeviceItem(
    unit: SMoIPUnit
) : PlayToDeviceSelectDeviceItem(unit) {

    override fun bind(viewHolder: GroupieViewHolder<ItemDevicePickerBinding>, position: Int) {
        super.bind(viewHolder, position)

        // This runs after super.bind, so the values set here replace any the parent set on the
        // same views.
        viewHolder.binding.root.isEnabled = false

        viewHolder.binding.unitTitleTextView.isEnabled = false
        viewHolder.binding.unitSubtitleTextView.isEnabled = false
        viewHolder.binding.unitThumbnailImageView.alpha = 0.2f

        viewHolder.binding.unitTitleTextView.text = unit.name
        viewHolder.binding.unitSubtitleTextView.setText(R.string.qobuz_product_not_compatible)

        viewHolder.binding.unitThumbnailImageView.setImageResource(
            UnitIconUtils.getUnitIcon(
                unit.model
            )
        )
    }
}
