/*
 * Base class for the More menu rows. Each subclass supplies a string resource id and a drawable
 * resource id, and bind writes them into the shared item_more_list row layout through its view
 * binding.
 */
package com.miretro.streammagic.home.more.menu.items

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemMoreListBinding
import com.xwray.groupie.viewbinding.BindableItem

abstract class MoreMenuItem : BindableItem<ItemMoreListBinding>() {

    abstract val title: Int

    abstract val icon: Int


    override fun initializeViewBinding(view: View)= ItemMoreListBinding.bind(view)

    override fun bind(viewBinding: ItemMoreListBinding, position: Int) {
        viewBinding.moreTitleText.setText(title)
        viewBinding.moreIcon.setImageResource(icon)
    }

    override fun getLayout() = R.layout.item_more_list



}
