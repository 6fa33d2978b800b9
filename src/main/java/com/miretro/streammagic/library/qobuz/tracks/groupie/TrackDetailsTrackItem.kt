/*
 * A Groupie list row for a single track. It shows the title, the album artist and the album
 * thumbnail, with a bundled drawable used when no thumbnail URL exists.
 */
package com.miretro.streammagic.library.qobuz.tracks.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzTrackDetailsTrackBinding
import com.miretro.streammagic.qobuz.model.Track
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class TrackDetailsTrackItem(val track: Track) : BindableItem<ItemQobuzTrackDetailsTrackBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_qobuz_track_details_track
    }

    override fun initializeViewBinding(view: View): ItemQobuzTrackDetailsTrackBinding {
        return ItemQobuzTrackDetailsTrackBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzTrackDetailsTrackBinding, position: Int) {
        viewBinding.apply {
            titleTextView.text = track.title
            // Any null album or artist along the chain leaves the subtitle empty.
            subtitleTextView.text = track.album?.artist?.name

            // Picasso shows the placeholder while the image loads. fit waits until the view has a
            // size, then scales the image to fit inside it.
            track.album?.image?.thumbnail?.let { imageUrl ->
                Picasso.get().load(imageUrl).fit().centerInside().placeholder(R.drawable.ic_input_media)
                    .into(thumbnailImageView)
            } ?: run {
                // With no thumbnail URL, the image is set explicitly, so a reused row does not
                // keep an earlier track's art.
                thumbnailImageView.setImageResource(R.drawable.ic_input_media)
            }
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzTrackDetailsTrackBinding>) {
        super.unbind(viewHolder)
    }

}
