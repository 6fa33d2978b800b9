/*
 * A static list row that inflates the manage-sources add/remove layout; bind sets nothing, so
 * everything it shows comes from the layout, and the item holds no state or listeners.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemManageSourcesAddRemoveBinding
import com.xwray.groupie.viewbinding.BindableItem

class AddRemoveSourcesItem : BindableItem<ItemManageSourcesAddRemoveBinding>() {

    override fun initializeViewBinding(view: View): ItemManageSourcesAddRemoveBinding {
        return ItemManageSourcesAddRemoveBinding.bind(view)
    }

    override fun bind(binding: ItemManageSourcesAddRemoveBinding, position: Int) {

    }

    override fun getLayout(): Int {
        return R.layout.item_manage_sources_add_remove
    }
}
