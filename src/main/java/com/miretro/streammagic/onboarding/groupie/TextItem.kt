/*
 * Groupie row showing one centered string. It holds a string resource id, which is resolved when
 * the row is bound.
 */
package com.miretro.streammagic.onboarding.groupie

import android.view.View
import androidx.annotation.StringRes

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemTextCenterBinding
import com.xwray.groupie.viewbinding.BindableItem

class TextItem(@StringRes val text: Int) : BindableItem<ItemTextCenterBinding>() {

    override fun initializeViewBinding(view: View) = ItemTextCenterBinding.bind(view)

    override fun bind(viewBinding: ItemTextCenterBinding, position: Int) {
        viewBinding.text.setText(text)
    }

    override fun getLayout(): Int = R.layout.item_text_center
}
