/*
 * List row for a menu folder. Its title and icon are looked up from the menu item's id through
 * QobuzUtils, so the row's look depends only on that id.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzFolderBinding
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.library.qobuz.model.QobuzMenuItem
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

open class QobuzFolderItem(
    val item: QobuzMenuItem?,
) : BindableItem<ItemQobuzFolderBinding>() {
    override fun initializeViewBinding(view: View): ItemQobuzFolderBinding {
        return ItemQobuzFolderBinding.bind(view)
    }

    override fun bind(
        viewBinding: ItemQobuzFolderBinding,
        position: Int,
    ) {
        // With a null item or id, neither the title nor the icon is set, so those views keep what
        // they showed before.
        item?.id?.let {
            viewBinding.titleTextView.setText(QobuzUtils.menuIdToTitleResId(it))
            viewBinding.thumbnailImageView.setImageResource(QobuzUtils.menuIdToIconResId(it))
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzFolderBinding>) {
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int {
        return R.layout.item_qobuz_folder
    }
}
