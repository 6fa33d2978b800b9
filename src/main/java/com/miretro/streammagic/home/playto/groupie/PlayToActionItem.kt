/*
 * Groupie list row that shows one menu action by its title. The row and the title are enabled or
 * disabled together from the enabled flag, and the binding is built from the item_play_to_action
 * layout.
 */
package com.miretro.streammagic.home.playto.groupie

import android.view.MenuItem
import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemPlayToActionBinding
import com.xwray.groupie.viewbinding.BindableItem

class PlayToActionItem (val actionItem: MenuItem, val enabled: Boolean) : BindableItem<ItemPlayToActionBinding>() {

    override fun bind(viewBinding: ItemPlayToActionBinding, position: Int) {
        viewBinding.apply {
            root.isEnabled = enabled
            title.isEnabled = enabled
            title.text = actionItem.title
        }
    }

    override fun initializeViewBinding(view: View): ItemPlayToActionBinding = ItemPlayToActionBinding.bind(view)

    override fun getLayout() = R.layout.item_play_to_action

 }
