/*
 * A Groupie header row that only puts discString into its single text view; a null string leaves
 * the view empty. It holds no subscriptions or images, so there is nothing to release, and unbind
 * only defers to the base class.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzDiscNumberBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

open class QobuzDiscNumberItem(
    private val discString: String?
) : BindableItem<ItemQobuzDiscNumberBinding>() {
    override fun initializeViewBinding(view: View): ItemQobuzDiscNumberBinding {
        return ItemQobuzDiscNumberBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzDiscNumberBinding, position: Int) {
        viewBinding.discNumberTextView.text = discString
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzDiscNumberBinding>) {
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int {
        return R.layout.item_qobuz_disc_number
    }
}
