package com.miretro.streammagic.home.nowplaying

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemDevicePickerNowPlayingBinding
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.utils.UnitIconUtils
import com.xwray.groupie.viewbinding.BindableItem

/**
 * One selectable row in the device picker; a click on it is handled by the fragment's adapter
 * listener.
 */
open class DeviceSelectDeviceItem(
    val unit: SMoIPUnit
) : BindableItem<ItemDevicePickerNowPlayingBinding>() {

    /**
     * initialise view binding
     *
     * @param view the applicable View
     *
     * @return ItemDevicePickerNowPlayingBinding binding
     */
    override fun initializeViewBinding(view: View): ItemDevicePickerNowPlayingBinding {
        return ItemDevicePickerNowPlayingBinding.bind(view)
    }

    /**
     * bind view binding
     *
     * @param binding the applicable binding
     * @param position the applicable position in recycler view
     */
    override fun bind(binding: ItemDevicePickerNowPlayingBinding, position: Int) {
        binding.unitTitleTextView.text = unit.name
        binding.unitSubtitleTextView.text = unit.model
        // The icon is chosen from the model string, not from the unit itself.
        binding.unitThumbnailImageView.setImageResource( UnitIconUtils.getUnitIcon(unit.model))
    }

    /**
     * @return R.layout.item_device_picker_now_playing
     */
    override fun getLayout() = R.layout.item_device_picker_now_playing
}
