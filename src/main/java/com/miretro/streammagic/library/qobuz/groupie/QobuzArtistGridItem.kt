/*
 * A Groupie grid cell for one artist, showing name, subtitle and a Picasso-loaded image over a
 * default artist icon. A tap on the cell sends the artist on artistPublishSubject, and a tap on
 * the interaction button sends it on artistQueuedPublishSubject. Subscriptions are made in bind
 * and cleared in unbind. Unlike the list rows, these subscriptions pass no error handler.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryGridBinding
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.model.Artist
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class QobuzArtistGridItem(
    val artist: Artist,
    val subtitle: String?,
    private val artistPublishSubject: PublishSubject<Artist>,
    private val artistQueuedPublishSubject: PublishSubject<Artist>
) : BindableItem<ItemLibraryGridBinding>() {
    /**
     * Holds the two click subscriptions of the current binding. It is emptied in unbind and
     * refilled on the next bind.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemLibraryGridBinding {
        return ItemLibraryGridBinding.bind(view)
    }

    override fun bind(viewBinding: ItemLibraryGridBinding, position: Int) {
        viewBinding.apply {
            libraryGridTitleTextView.text = artist.name
            libraryGridSubtitleTextView.text = subtitle
            libraryGridThumbnailImageView.apply {
                // The default icon is set before any load, so a cell with no thumbnail shows the
                // icon rather than a recycled cell's earlier image.
                setImageResource(R.drawable.ic_qobuz_artist)
                val thumb = QobuzUtils.getThumbnail(artist)
                // The image loads only when getThumbnail returns non-null. fit and centerCrop
                // scale it to the view's bounds, and the artist icon shows while it loads and if
                // it fails.
                thumb?.let {
                    Picasso.get().load(it)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.ic_qobuz_artist)
                        .error(R.drawable.ic_qobuz_artist)
                        .into(this)
                }
            }
        }

        // With only an onNext handler, an error on this stream goes to RxJava's global error
        // handler instead of being logged here.
        compositeDisposable.add(
            viewBinding.libraryGridContainer.clicks()
                .subscribe {
                    artistPublishSubject.onNext(artist)
                }
        )
        compositeDisposable.add(
            viewBinding.libraryGridInteractionImageButton.clicks()
                .subscribe {
                    artistQueuedPublishSubject.onNext(artist)
                }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryGridBinding>) {
        super.unbind(viewHolder)
        // Clearing stops taps on a recycled cell from emitting this artist.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int {
        return R.layout.item_library_grid
    }
}
