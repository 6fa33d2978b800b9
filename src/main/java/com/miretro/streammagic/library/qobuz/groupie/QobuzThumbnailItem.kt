/*
 * Shows one image loaded with Picasso from a possibly-null thumbnail location. The playlist icon
 * is the placeholder while the image loads and the fallback when loading fails.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.QobuzThumbnailItemBinding
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class QobuzThumbnailItem(val thumbnail: String?) : BindableItem<QobuzThumbnailItemBinding>() {
    override fun initializeViewBinding(view: View): QobuzThumbnailItemBinding = QobuzThumbnailItemBinding.bind(view)

    override fun bind(viewBinding: QobuzThumbnailItemBinding, position: Int) {
        // With a null thumbnail, Picasso makes no request, and the view just shows the placeholder
        // icon.
        Picasso.get()
            .load(thumbnail)
            .error(R.drawable.ic_qobuz_playlist)
            .placeholder(R.drawable.ic_qobuz_playlist)
            .into(viewBinding.thumbnailImageView)
    }

    override fun unbind(viewHolder: GroupieViewHolder<QobuzThumbnailItemBinding>) {
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.qobuz_thumbnail_item
}
