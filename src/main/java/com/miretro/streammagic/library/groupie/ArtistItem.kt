/*
 * Shows one artist as a large card with name and picture, and emits that artist on a publish
 * subject shared by every ArtistItem when the more button or the picture is tapped. Both click
 * subscriptions live in compositeDisposable from bind until unbind.
 */
package com.miretro.streammagic.library.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemArtistLargeBinding
import com.miretro.streammagic.tidal.model.Artist
import com.miretro.streammagic.tidal.model.ArtistImageURL
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class ArtistItem(val artist: Artist) : BindableItem<ItemArtistLargeBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemArtistLargeBinding {
        return ItemArtistLargeBinding.bind(view)
    }

    override fun bind(binding: ItemArtistLargeBinding, position: Int) {
        with(binding) {
            artistHeaderTitle.text = artist.name
            if (artist.picture != null) {
                // The placeholder drawable is the same one that is set directly when picture is
                // null.
                Picasso.get().load(ArtistImageURL.get(artist.picture)).fit().centerInside().placeholder(R.drawable.ic_tidal_artists).into(artistHeaderThumbnail)
            } else {
                artistHeaderThumbnail.setImageResource(R.drawable.ic_tidal_artists)
            }
            compositeDisposable.add(artistHeaderMoreButton.clicks().subscribe({
                artistPublishSubject.onNext(artist)
            }) { Log.logThrowable(it) })
            // The picture is a second tap target with the same effect, so a subscriber sees taps
            // on either path as identical emissions.
            compositeDisposable.add(artistHeaderThumbnail.clicks().subscribe({
                artistPublishSubject.onNext(artist)
            }) { Log.logThrowable(it) })
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_artist_large
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemArtistLargeBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }

    companion object {
        /**
         * This is a var, so reassigning it reroutes later taps of all bound items, since the click
         * handlers read the field when they fire.
         */
        var artistPublishSubject: PublishSubject<Artist> = PublishSubject.create()
    }
}
