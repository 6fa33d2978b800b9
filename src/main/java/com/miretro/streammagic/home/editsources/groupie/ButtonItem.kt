/*
 * A list row that shows one button labelled from a string resource; bind only sets the text, so
 * this item attaches no click listener to the button.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.view.View
import androidx.annotation.StringRes
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemButtonBinding
import com.xwray.groupie.viewbinding.BindableItem

class ButtonItem(@StringRes val stringResId: Int) : BindableItem<ItemButtonBinding>() {
    override fun bind(binding: ItemButtonBinding, position: Int) {
        binding.button.setText(stringResId)
    }

    override fun initializeViewBinding(view: View): ItemButtonBinding =
        ItemButtonBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_button
}
