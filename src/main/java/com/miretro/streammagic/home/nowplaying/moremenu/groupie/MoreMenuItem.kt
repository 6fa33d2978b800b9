/*
 * Renders one action row in the More menu. Its label comes from an optional literal string, or
 * from a string resource when that string is null or blank.
 */
package com.miretro.streammagic.home.nowplaying.moremenu.groupie

import android.view.View
import androidx.annotation.StringRes
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemMoreMenuActionBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class MoreMenuItem(
    @StringRes val titleResId: Int,
    private val titleString: String? = null
) : BindableItem<ItemMoreMenuActionBinding>() {

    override fun initializeViewBinding(view: View): ItemMoreMenuActionBinding =
        ItemMoreMenuActionBinding.bind(view)

    override fun bind(viewBinding: ItemMoreMenuActionBinding, position: Int) {
        viewBinding.title.apply {
            // Resolution order: a non-blank titleString wins. Both "" and null fall back to
            // titleResId, so titleResId must always be a valid resource.
            titleString?.let {
                if (it.isNotBlank()){
                    text = titleString
                }else{
                    setText(titleResId)
                }
            } ?: setText(titleResId)

        }

    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemMoreMenuActionBinding>) {
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.item_more_menu_action
}
