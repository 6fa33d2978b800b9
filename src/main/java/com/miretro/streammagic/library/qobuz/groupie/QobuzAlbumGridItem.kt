/*
 * Renders one Qobuz album as a grid cell with its title, artist, explicit and hi-res badges and a
 * thumbnail, and turns taps into events. A tap on the cell pushes the album to
 * albumPublishSubject. A tap on the interaction button pushes it to albumQueuedPublishSubject, so
 * whoever owns the subjects can open or queue the album. Click subscriptions are added to a
 * per-item CompositeDisposable in bind and cleared in unbind. Each bind must therefore be paired
 * with an unbind, or taps would emit more than once.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryGridBinding
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class QobuzAlbumGridItem(val album: QobuzAlbum,
                        private val albumPublishSubject: PublishSubject<QobuzAlbum>,
                        private val albumQueuedPublishSubject: PublishSubject<QobuzAlbum>) : BindableItem<ItemLibraryGridBinding>() {

    /**
     * Holds the click subscriptions of the current binding. It is cleared rather than disposed, so
     * later binds can keep adding to it.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemLibraryGridBinding {
        return ItemLibraryGridBinding.bind(view)
    }

    override fun bind(viewBinding: ItemLibraryGridBinding, position: Int) {
        viewBinding.libraryGridTitleTextView.text = album.title
        viewBinding.libraryGridSubtitleTextView.text = album.artist?.name
        // Each badge is set both ways on every bind, so a recycled cell never keeps a badge from
        // an earlier album.
        viewBinding.libraryGridExplicitTrackImageView.visibility = if (album.parentalWarning) View.VISIBLE else View.GONE
        viewBinding.libraryGridHiresImageView.visibility = if (album.hiresStreamable) View.VISIBLE else View.GONE
        val thumbnail = QobuzUtils.getThumbnail(album)
        // A missing thumbnail URL sets the placeholder directly instead of starting a Picasso
        // load.
        if (thumbnail != null) {
            Picasso.get().load(thumbnail).fit().centerInside().placeholder(R.drawable.ic_input_media).into(viewBinding.libraryGridThumbnailImageView)
        } else {
            viewBinding.libraryGridThumbnailImageView.setImageResource(R.drawable.ic_input_media)
        }
        // This subscription has no error consumer, so an error from the click stream goes to
        // RxJava's global error handler.
        compositeDisposable.add(viewBinding.root.clicks().subscribe {
            albumPublishSubject.onNext(album)
        })
        // The button has its own click stream, so a tap on it reaches the queued subject.
        compositeDisposable.add(viewBinding.libraryGridInteractionImageButton.clicks().subscribe {
            albumQueuedPublishSubject.onNext(album)
        })
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryGridBinding>) {
        super.unbind(viewHolder)
        // Clearing disposes of both click subscriptions, so the recycled view stops emitting this
        // album.
        compositeDisposable.clear()
    }

    override fun getLayout() = R.layout.item_library_grid
}
