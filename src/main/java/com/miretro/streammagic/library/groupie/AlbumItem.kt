/*
 * Shows one album as a row with its title, artist name, explicit marker and cover, and reports
 * taps on its action button through a publish subject shared by every AlbumItem. Subscriptions
 * made in bind are collected in compositeDisposable and dropped in unbind.
 */
package com.miretro.streammagic.library.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemTidalContainerBinding
import com.miretro.streammagic.tidal.model.Album
import com.miretro.streammagic.tidal.model.ArtistImageURL
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class AlbumItem(val album: Album) : BindableItem<ItemTidalContainerBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemTidalContainerBinding {
        return ItemTidalContainerBinding.bind(view)
    }

    override fun bind(binding: ItemTidalContainerBinding, position: Int) {
        with(binding) {
            titleTextView.text = album.title
            subtitleTextView.text = album.artist.name
            explicitTrackImageView.visibility = if (album.explicit) View.VISIBLE else View.GONE
            // Without a cover, the fallback drawable is set directly; with one, ArtistImageURL.get
            // builds the address and the same drawable serves as the placeholder.
            if (album.cover != null) {
                Picasso.get().load(ArtistImageURL.get(album.cover)).fit().centerInside().placeholder(R.drawable.ic_tidal_albums).into(thumbnailImageView)
            } else {
                thumbnailImageView.setImageResource(R.drawable.ic_tidal_albums)
            }
            // A new subscription is added on each bind; clearing it in unbind keeps a recycled
            // button from emitting an earlier album. Stream errors are only logged.
            compositeDisposable.add(interactionImageButton.clicks().subscribe({
                queueMenuPublishSubject.onNext(album)
            }) { Log.logThrowable(it) })
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_tidal_container
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemTidalContainerBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }

    companion object {
        var queueMenuPublishSubject: PublishSubject<Album> = PublishSubject.create()
    }
}
