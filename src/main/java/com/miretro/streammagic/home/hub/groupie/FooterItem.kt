/*
 * Supplies the hub list's footer row: a Groupie item that inflates item_hub_footer and binds
 * nothing.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemHubFooterBinding
import com.xwray.groupie.viewbinding.BindableItem

class FooterItem: BindableItem<ItemHubFooterBinding>() {
    override fun initializeViewBinding(view: View) = ItemHubFooterBinding.bind(view)

    /**
     * Nothing to bind; the layout is static.
     */
    override fun bind(binding: ItemHubFooterBinding, position: Int) {
    }

    override fun getLayout() = R.layout.item_hub_footer
}
