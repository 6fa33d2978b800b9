/*
 * A Groupie list row for one artist, showing name, subtitle and a thumbnail. The thumbnail starts
 * as the default artist icon and is replaced by a Picasso load when the artist has a thumbnail
 * URL. A tap on the row body sends the artist on artistPublishSubject, and a tap on the
 * interaction button sends it on artistQueuedPublishSubject. Both subscriptions log errors, and
 * unbind clears them.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzArtistBinding
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.model.Artist
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class QobuzArtistItem(
    val artist: Artist,
    val subtitle: String?,
    private val artistPublishSubject: PublishSubject<Artist>,
    private val artistQueuedPublishSubject: PublishSubject<Artist>
) : BindableItem<ItemQobuzArtistBinding>() {
    /**
     * Holds the click subscriptions made in bind, so unbind can drop them together.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemQobuzArtistBinding {
        return ItemQobuzArtistBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzArtistBinding, position: Int) {
        viewBinding.apply {
            titleTextView.text = artist.name
            subtitleTextView.text = subtitle
            thumbnailImageView.apply {
                // The fallback icon is set first, so a missing thumbnail never leaves a previous
                // row's picture on a reused view.
                setImageResource(R.drawable.ic_qobuz_artist)
                val thumb = QobuzUtils.getThumbnail(artist)
                thumb?.let {
                    // placeholder covers the time the load is in flight, and error covers a failed
                    // load. Both use the same artist icon.
                    Picasso.get().load(it)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.ic_qobuz_artist)
                        .error(R.drawable.ic_qobuz_artist)
                        .into(this)
                }
            }
        }
        // The row body and the interaction button feed different subjects, so a subscriber can
        // tell opening apart from queueing.
        compositeDisposable.add(
            viewBinding.qobuzArtistContainer.clicks()
                .subscribe ({
                    artistPublishSubject.onNext(artist)
                }, {
                    Log.logThrowable(it)
                })
        )
        compositeDisposable.add(
            viewBinding.interactionImageButton.clicks()
                .subscribe ({
                    artistQueuedPublishSubject.onNext(artist)
                }, {
                    Log.logThrowable(it)
                })
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzArtistBinding>) {
        super.unbind(viewHolder)
        // After this, taps on the reused view no longer emit this artist until it is bound again.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int {
        return R.layout.item_qobuz_artist
    }
}
