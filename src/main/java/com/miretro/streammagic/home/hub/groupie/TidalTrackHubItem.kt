/*
 * Binds a TIDAL track to a square card: title, artist name (empty when there is no artist), an
 * explicit badge shown only for explicit tracks, and album art loaded by Picasso from the album
 * cover.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemTidalSquareCardBinding
import com.miretro.streammagic.tidal.model.AlbumImageURL
import com.miretro.streammagic.tidal.model.Track
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem

class TidalTrackHubItem(val track: Track) : BindableItem<ItemTidalSquareCardBinding>() {

    override fun bind(viewBinding: ItemTidalSquareCardBinding, position: Int) {
        viewBinding.apply {
            tidalTitleTextview.text = track.title
            tidalArtistTextview.text = track.artist?.name.orEmpty()
            tidalExplicitImageview.visibility = if (track.isExplicit) View.VISIBLE else View.GONE
            // Without a cover the track icon is set directly; with one, that icon is the
            // placeholder while Picasso loads, and fit with centerInside scales the image inside
            // the view's bounds.
            track.album.cover?.let {
                Picasso.get()
                    .load(AlbumImageURL.get(it))
                    .fit().centerInside()
                    .placeholder(R.drawable.ic_tidal_tracks)
                    .into(tidalAlbumartImageview)
            } ?: run { tidalAlbumartImageview.setImageResource(R.drawable.ic_tidal_tracks) }
        }
    }

    override fun initializeViewBinding(view: View): ItemTidalSquareCardBinding {
        return ItemTidalSquareCardBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_tidal_square_card
    }
}
