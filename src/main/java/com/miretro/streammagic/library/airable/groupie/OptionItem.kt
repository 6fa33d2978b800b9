/*
 * Shows an Option as a library-track row that has only a title and a square thumbnail. bind hides
 * every other view of the shared layout, because a recycled holder may have been bound by an item
 * type that showed them. The image comes from the option's images with a minimum size of 100 and
 * is loaded without Picasso's memory cache. The album icon is used when there is no URL or the
 * load fails.
 */
package com.miretro.streammagic.library.airable.groupie

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Option
import com.miretro.streammagic.airable.utils.AirableImageUtils
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class OptionItem(val option: Option)
    : BindableItem<ItemLibraryTrackBinding>() {

    override fun initializeViewBinding(view: View): ItemLibraryTrackBinding {
        return ItemLibraryTrackBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_library_track
    }

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {

        viewBinding.titleTextView.text = option.title
        // These views are hidden explicitly rather than left as inflated, because another item may
        // have made them visible on this recycled view.
        viewBinding.subtitleTextView.visibility = GONE
        viewBinding.runtimeTextView.visibility = GONE
        viewBinding.trackNumberTextView.visibility = GONE
        viewBinding.explicitTrackImageView.visibility = GONE
        viewBinding.hiresImageView.visibility = GONE
        viewBinding.interactionImageButton.visibility = GONE

        viewBinding.circularThumbnailGroup.visibility = GONE
        viewBinding.thumbnailImageView.visibility = VISIBLE
        val url = AirableImageUtils.getSquareImage(images = option.images, minSize = 100)
        // When there is no URL, the pending request is cancelled before the icon is set, so an
        // earlier load cannot overwrite it.
        if (!url.isNullOrBlank()) Picasso.get().load(url).fit().centerInside().placeholder(R.drawable.ic_qobuz_album).error(R.drawable.ic_qobuz_album).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(viewBinding.thumbnailImageView)
        else { Picasso.get().cancelRequest(viewBinding.thumbnailImageView); viewBinding.thumbnailImageView.setImageResource(R.drawable.ic_qobuz_album) }
    }

    /**
     * unbind only delegates to the base class, since this item holds no subscriptions.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)
    }
}
