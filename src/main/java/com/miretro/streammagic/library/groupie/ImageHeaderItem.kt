/*
 * Shows a header row with a fixed drawable and a title string. All values come from the
 * constructor, so binding only copies them into the image and text views. unbind adds nothing
 * beyond the superclass.
 */
package com.miretro.streammagic.library.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemImageHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class ImageHeaderItem(
    val title: String,
    val imageResId: Int
) : BindableItem<ItemImageHeaderBinding>() {

    override fun getLayout(): Int = R.layout.item_image_header

    override fun bind(viewBinding: ItemImageHeaderBinding, position: Int) {
        viewBinding.imageHeaderImageView.setImageResource(imageResId)
        viewBinding.imageHeaderTextView.text = title
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemImageHeaderBinding>) {
        super.unbind(viewHolder)
    }

    override fun initializeViewBinding(view: View) = ItemImageHeaderBinding.bind(view)

}
