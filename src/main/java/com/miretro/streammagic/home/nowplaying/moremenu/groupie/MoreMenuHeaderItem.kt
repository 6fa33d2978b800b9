/*
 * Shows the currently playing track's title, artist and album art as the More menu's header row,
 * read from the shared playback controller at bind time. The thumbnail is tinted before any
 * loading starts. The tint is removed only when Picasso loads remote artwork successfully, so
 * placeholder and error images stay tinted. Unbind cancels any pending Picasso request so a
 * recycled view cannot receive this row's artwork late.
 */
package com.miretro.streammagic.home.nowplaying.moremenu.groupie

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzTrackDetailsTrackBinding
import com.miretro.streammagic.streammagichome.StreamMagicHome
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * Header item for the More menu showing the currently playing track.
 */
class MoreMenuHeaderItem : BindableItem<ItemQobuzTrackDetailsTrackBinding>() {

    override fun initializeViewBinding(view: View): ItemQobuzTrackDetailsTrackBinding =
        ItemQobuzTrackDetailsTrackBinding.bind(view)

    override fun bind(viewBinding: ItemQobuzTrackDetailsTrackBinding, position: Int) {
        val title = StreamMagicHome.playbackController.getTitle()
        val subtitle = StreamMagicHome.playbackController.getArtist()
        val albumArt = StreamMagicHome.playbackController.getAlbumArt()
        viewBinding.titleTextView.text = title ?: ""

        viewBinding.subtitleTextView.apply {
            // A null or blank artist hides the subtitle line entirely rather than leaving an empty
            // gap.
            visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
            text = subtitle ?: ""
        }

        // Tint the thumbnail until real artwork has loaded
        ImageViewCompat.setImageTintList(viewBinding.thumbnailImageView, ContextCompat.getColorStateList(viewBinding.root.context, R.color.color_on_surface))
        val url = albumArt?.artURL
        val resource = albumArt?.placeholder
        // A remote load needs both an art URL and a placeholder resource, because that same
        // resource serves as the placeholder and the error image.
        if (!url.isNullOrEmpty() && resource != null) {
            Picasso.get().load(url).placeholder(resource).error(resource).fit().centerInside().into(viewBinding.thumbnailImageView, object : Callback {
                override fun onSuccess() {
                    // Remove tint for real artwork
                    ImageViewCompat.setImageTintList(viewBinding.thumbnailImageView, null)
                }
                // On failure Picasso shows the error drawable (the placeholder resource), and the
                // tint stays in place.
                override fun onError(e: Exception?) {}
            })
        } else if (resource != null) {
            // With no URL the placeholder is set directly and never goes through Picasso.
            viewBinding.thumbnailImageView.setImageResource(resource)
            // Keep tint for placeholder
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzTrackDetailsTrackBinding>) {
        super.unbind(viewHolder)
        // The request is keyed by the target ImageView, so cancelling by view stops a load still
        // in flight from landing in a rebound row.
        viewHolder.binding?.thumbnailImageView?.let { Picasso.get().cancelRequest(it) }
    }

    override fun getLayout(): Int = R.layout.item_qobuz_track_details_track
}
