/*
 * Track row for playlist editing. While bound it hides the interaction button and makes the row
 * unclickable, and unbind restores both so a recycled row works normally for other track items.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
import com.miretro.streammagic.qobuz.model.Track
import com.xwray.groupie.viewbinding.GroupieViewHolder

open class QobuzEditPlaylistTrackItem(track: Track) : QobuzTrackItem(track) {

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {
        super.bind(viewBinding, position)

        viewBinding.interactionImageButton.visibility = View.GONE
        viewBinding.libraryTrackContainer.isClickable = false
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)

        viewHolder.binding?.interactionImageButton?.visibility = View.VISIBLE
        viewHolder.binding?.libraryTrackContainer?.isClickable = true
    }
}
