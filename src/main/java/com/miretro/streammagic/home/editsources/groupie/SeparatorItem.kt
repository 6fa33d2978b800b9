/*
 * Draws the item_separator layout between sections of the list; it carries no data.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemSeparatorBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Is used to separate between sections.
 */
class SeparatorItem : BindableItem<ItemSeparatorBinding>() {

	/**
	 * Empty because the layout shows nothing that depends on an item.
	 */
	override fun bind(viewBinding: ItemSeparatorBinding, position: Int) {
	}

	override fun getLayout(): Int {
		return R.layout.item_separator
	}

	override fun initializeViewBinding(view: View): ItemSeparatorBinding {
		return ItemSeparatorBinding.bind(view)
	}
}
