package com.miretro.streammagic.library.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemTidalContainerBinding
import com.miretro.streammagic.tidal.model.AlbumImageURL
import com.miretro.streammagic.tidal.model.Track
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Renders a Tidal track row with the title, the artist name, an explicit-content badge and the
 * album artwork. Taps on the row's interaction button are published to a shared subject with the
 * bound track. Listeners therefore receive every such tap from all TrackItems through one stream.
 * unbind disposes the click subscription and cancels any pending artwork load.
 */
class TrackItem(val track: Track) : BindableItem<ItemTidalContainerBinding>() {

    companion object {
        // Emits the track whose interaction button was tapped
        var queueMenuPublishSubject: PublishSubject<Track> = PublishSubject.create()
    }

    private val compositeDisposable = CompositeDisposable()

    override fun getLayout(): Int = R.layout.item_tidal_container

    override fun bind(viewBinding: ItemTidalContainerBinding, position: Int) {
        viewBinding.titleTextView.text = track.title
        viewBinding.subtitleTextView.text = track.artist.name

        // The badge is set on every bind because a recycled view may still show the previous
        // track's visibility.
        viewBinding.explicitTrackImageView.visibility = if (track.isExplicit) View.VISIBLE else View.GONE

        // The album drawable is the placeholder while a cover loads, and it is set directly when
        // there is no cover id.
        if (track.album.cover != null) {
            Picasso.get()
                .load(AlbumImageURL.get(track.album.cover))
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_tidal_albums)
                .into(viewBinding.thumbnailImageView)
        } else {
            viewBinding.thumbnailImageView.setImageResource(R.drawable.ic_tidal_albums)
        }

        compositeDisposable.add(
            viewBinding.interactionImageButton.clicks().subscribe {
                queueMenuPublishSubject.onNext(track)
            }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemTidalContainerBinding>) {
        super.unbind(viewHolder)

        // Clearing here stops a recycled button from still emitting the track from its previous
        // binding.
        compositeDisposable.clear()

        viewHolder.binding?.thumbnailImageView?.let {
            // Cancels a load that is still running, so that late artwork doesn't land in a view
            // now showing another track.
            Picasso.get().cancelRequest(it)
        }
    }

    override fun initializeViewBinding(view: View) = ItemTidalContainerBinding.bind(view)

}
