/*
 * Shows a fixed separator row from item_playlist_separator, with no data of its own.
 */
package com.miretro.streammagic.library.airable.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemPlaylistSeparatorBinding
import com.xwray.groupie.viewbinding.BindableItem

class PlaylistSeparatorItem
    : BindableItem<ItemPlaylistSeparatorBinding>() {

    override fun initializeViewBinding(view: View): ItemPlaylistSeparatorBinding {
        return ItemPlaylistSeparatorBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_playlist_separator
    }

    // Left empty because the separator layout has nothing that depends on data.
    override fun bind(viewBinding: ItemPlaylistSeparatorBinding, position: Int) {

    }
}
