/*
 * Open Groupie row for one SMoIPUnit in the device picker. It shows the unit's name, and Picasso
 * loads the icon that UnitIconUtils picks for the unit's model into the thumbnail. The unit stays
 * public so callers can tell which unit a row stands for.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemDevicePickerBinding
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.utils.UnitIconUtils
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem

open class DeviceItem(val unit: SMoIPUnit)
    : BindableItem<ItemDevicePickerBinding>() {

    override fun initializeViewBinding(view: View): ItemDevicePickerBinding {
        return ItemDevicePickerBinding.bind(view)
    }

    override fun bind(binding: ItemDevicePickerBinding, position: Int) {
        binding.unitTitleTextView.text = unit.name
        // fit() waits until the image view is measured; together with centerInside it scales the
        // whole icon into the bounds without cropping.
        Picasso.get()
                .load(UnitIconUtils.getUnitIcon(unit.model))
                .fit()
                .centerInside()
                .into(binding.unitThumbnailImageView)
    }

    override fun getLayout() = R.layout.item_device_picker
}
