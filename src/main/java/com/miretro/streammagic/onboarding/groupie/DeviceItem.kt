/*
 * Groupie row for one device, showing its name and an icon that Picasso loads from a source
 * UnitIconUtils picks by the device name. It shares its layout with ArticleItem.
 */
package com.miretro.streammagic.onboarding.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemOnboardingDeviceArticleBinding
import com.miretro.streammagic.onboarding.model.Device
import com.miretro.streammagic.utils.UnitIconUtils
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem

class DeviceItem(val device: Device) : BindableItem<ItemOnboardingDeviceArticleBinding>() {

    override fun initializeViewBinding(view: View): ItemOnboardingDeviceArticleBinding {
        return ItemOnboardingDeviceArticleBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_onboarding_device_article

    override fun bind(viewBinding: ItemOnboardingDeviceArticleBinding, position: Int) {
        viewBinding.onboardingItemTextview.text = device.name

        // fit() waits until the image view has been measured, and centerInside() scales the image
        // to fit inside it without cropping.
        Picasso.get().load(UnitIconUtils.getUnitIcon(device.name)).fit().centerInside()
            .into(viewBinding.onboardingItemImageView)
    }
}
