/*
 * Renders one Qobuz playlist as a list row with its name, its owner's name and a thumbnail, and
 * hides the row's interaction button. bind fills the views and starts an asynchronous Picasso
 * image load. unbind cancels that load, so a recycled row does not receive an image meant for an
 * earlier playlist.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzPlaylistBinding
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.model.Playlist
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class QobuzAddToPlaylistItem(val playlist: Playlist) : BindableItem<ItemQobuzPlaylistBinding>() {

    override fun initializeViewBinding(view: View): ItemQobuzPlaylistBinding {
        return ItemQobuzPlaylistBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzPlaylistBinding, position: Int) {
        viewBinding.titleTextView.text = playlist.name
        // A missing owner gives a null subtitle, which clears any text left from an earlier
        // binding of this view.
        viewBinding.subtitleTextView.setText(playlist.owner?.name)
        viewBinding.interactionImageButton.visibility = View.GONE
        val thumbnail = QobuzUtils.getThumbnail(playlist)
        // Without a thumbnail URL the placeholder icon is set directly, which also replaces any
        // image an earlier binding left in the view.
        if (thumbnail != null) {
            Picasso.get().load(thumbnail).fit().centerInside().placeholder(R.drawable.ic_qobuz_playlist).into(viewBinding.thumbnailImageView)
        } else {
            viewBinding.thumbnailImageView.setImageResource(R.drawable.ic_qobuz_playlist)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzPlaylistBinding>) {
        super.unbind(viewHolder)
        // Cancellation goes through the bound image view, the same target that bind handed to
        // Picasso.
        viewHolder.binding?.thumbnailImageView?.let {
            Picasso.get()?.cancelRequest(it)
        }
    }

    override fun getLayout() = R.layout.item_qobuz_playlist
}
