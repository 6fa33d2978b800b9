/*
 * Renders one Directory as a track row in a Groupie list: a title, an artist subtitle that
 * collapses when blank, and a thumbnail. bind fills the views each time the row is shown. The
 * thumbnail comes from Picasso when a square image URL exists; otherwise it is a static icon from
 * AirableIconLookup. unbind cancels any pending load and clears the image, so a recycled row never
 * shows another item's artwork.
 */
package com.miretro.streammagic.library.airable.tracks.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.utils.AirableImageUtils
import com.miretro.streammagic.databinding.ItemQobuzTrackDetailsTrackBinding
import com.miretro.streammagic.library.airable.utils.AirableIconLookup
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class AirableTrackDetailsTrackItem(
    val directory: Directory
) : BindableItem<ItemQobuzTrackDetailsTrackBinding>() {

    override fun initializeViewBinding(view: View) = ItemQobuzTrackDetailsTrackBinding.bind(view)

    override fun bind(viewBinding: ItemQobuzTrackDetailsTrackBinding, position: Int) {
        viewBinding.titleTextView.text = directory.title ?: ""

        val subtitle = directory.artist?.title
        // isNullOrBlank covers both a missing artist and a whitespace-only name; GONE also removes
        // the row's space for it, not just the text.
        if (subtitle.isNullOrBlank()) {
            viewBinding.subtitleTextView.visibility = View.GONE
        } else {
            viewBinding.subtitleTextView.visibility = View.VISIBLE
        }
        viewBinding.subtitleTextView.text = directory.artist?.title ?: ""

        val placeholder = AirableIconLookup.get(directory)
        // When getSquareImage returns null, the elvis branch below shows the lookup icon instead
        // of starting a network load.
        AirableImageUtils.getSquareImage(directory.images, false, false, 100)?.let {
            Picasso.get()
                .load(it)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_input_media)
                .error(R.drawable.ic_tidal_tracks)
                .into(viewBinding.thumbnailImageView)
        } ?: run {
            // The icon is chosen from the directory's contains list, with its parsed id as the
            // fallback.
            viewBinding.thumbnailImageView.setImageResource(placeholder)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzTrackDetailsTrackBinding>) {
        super.unbind(viewHolder)
        viewHolder.binding?.let {
            // Without this cancel, a slow load started for the previous item could finish later
            // and draw into this reused ImageView.
            Picasso.get().cancelRequest(it.thumbnailImageView)
            it.thumbnailImageView.setImageDrawable(null)
        }
    }

    override fun getLayout() = R.layout.item_qobuz_track_details_track
}
