/*
 * Groupie row for picking a unit from the item_device_picker layout, showing the unit's name, its
 * model and an icon chosen by model.
 */
package com.miretro.streammagic.home.playto.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemDevicePickerBinding
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.utils.UnitIconUtils
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * Open so subclasses can extend the row; the unit is fixed for the item's whole life.
 */
open class PlayToDeviceSelectDeviceItem(val unit: SMoIPUnit): BindableItem<ItemDevicePickerBinding>() {

    /**
     * Each bind sets the row and both texts to enabled and the icon to full opacity. This way a
     * reused view always appears active, whatever state it held before.
     */
    override fun bind(viewBinding: ItemDevicePickerBinding, position: Int) {
        viewBinding.apply {
            root.isEnabled = true
            unitTitleTextView.isEnabled = true
            unitSubtitleTextView.isEnabled = true
            unitThumbnailImageView.alpha = 1.0F
            unitTitleTextView.setText(unit.name)
            unitSubtitleTextView.setText(unit.model)
            unitThumbnailImageView.setImageResource(UnitIconUtils.getUnitIcon(unit.model))
        }
    }

    override fun initializeViewBinding(view: View): ItemDevicePickerBinding = ItemDevicePickerBinding.bind(view)

    override fun unbind(viewHolder: GroupieViewHolder<ItemDevicePickerBinding>) {
        super.unbind(viewHolder)
    }

    override fun getLayout() = R.layout.item_device_picker

 }
