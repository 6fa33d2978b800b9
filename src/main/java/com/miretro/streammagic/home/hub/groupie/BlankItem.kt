/*
 * Groupie spacer row with no content. Given a positive height, it pins the container's minimum and
 * maximum height to that value; otherwise the layout's own height stands.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemHubBlankBinding
import com.xwray.groupie.viewbinding.BindableItem

class BlankItem(private val itemHeight: Int = -1) : BindableItem<ItemHubBlankBinding>() {

    override fun initializeViewBinding(view: View): ItemHubBlankBinding {
        return ItemHubBlankBinding.bind(view)
    }

    override fun bind(viewBinding: ItemHubBlankBinding, position: Int) {
        viewBinding.hubBlankContainer.run {
            if (itemHeight > 0) {
                // Setting both bounds fixes the height exactly, so 48 yields a row of exactly 48.
                minHeight = itemHeight
                maxHeight = itemHeight
            }
        }
    }

    override fun getLayout(): Int = R.layout.item_hub_blank
}
