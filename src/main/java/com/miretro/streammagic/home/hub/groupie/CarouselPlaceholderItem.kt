/*
 * Groupie row that stands in for a carousel with nothing to show. It sets a title and an
 * empty-state message from string resources and shows an icon only when a drawable resource is
 * given.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemCarouselPlaceholderBinding
import com.xwray.groupie.viewbinding.BindableItem

class CarouselPlaceholderItem(
        @StringRes private val titleResId: Int,
        @StringRes private val emptyText: Int,
        @DrawableRes private val iconDrawableResId: Int?)
    : BindableItem<ItemCarouselPlaceholderBinding>() {

    override fun bind(viewBinding: ItemCarouselPlaceholderBinding, position: Int) {
        viewBinding.carouselTitleTextView.setText(titleResId)
        viewBinding.carouselEmptyTextView.setText(emptyText)
        if (iconDrawableResId != null) {
            viewBinding.carouselIconImageView.setImageResource(iconDrawableResId)
        } else {
            // With no icon resource, GONE removes the image view from the layout, so it takes up
            // no space.
            viewBinding.carouselIconImageView.visibility = View.GONE
        }
    }

    override fun initializeViewBinding(view: View): ItemCarouselPlaceholderBinding {
        return ItemCarouselPlaceholderBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.item_carousel_placeholder
}
