/*
 * Renders one Qobuz album as a row in the track list layout, reusing that layout's title,
 * subtitle, badge and thumbnail views. A tap on the row container emits the album on
 * albumPublishSubject, and a tap on the interaction button emits it on albumQueuedPublishSubject.
 * Errors in either click stream are logged. Subscriptions are collected in bind and cleared in
 * unbind, so a recycled row stops emitting the album it showed before.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class QobuzAlbumItem(val album: QobuzAlbum,
                     private val albumPublishSubject: PublishSubject<QobuzAlbum>,
                     private val albumQueuedPublishSubject: PublishSubject<QobuzAlbum>) : BindableItem<ItemLibraryTrackBinding>() {

    /**
     * Item-scoped and cleared, not disposed, in unbind, so a later bind of the same item can add
     * subscriptions to it again.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemLibraryTrackBinding {
        return ItemLibraryTrackBinding.bind(view)
    }

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {
        viewBinding.titleTextView.text = album.title
        viewBinding.subtitleTextView.text = album.artist?.name
        viewBinding.explicitTrackImageView.visibility = if (album.parentalWarning) View.VISIBLE else View.GONE
        viewBinding.hiresImageView.visibility = if (album.hiresStreamable) View.VISIBLE else View.GONE
        // The runtime is cleared and the thumbnail's visibility is set on every bind, so a
        // recycled view keeps neither from an earlier binding.
        viewBinding.runtimeTextView.text = null
        viewBinding.thumbnailImageView.visibility = View.VISIBLE
        val thumbnail = QobuzUtils.getThumbnail(album)
        // With no thumbnail URL the placeholder is set directly, and no Picasso request is made.
        if (thumbnail != null) {
            Picasso.get().load(thumbnail).fit().centerInside().placeholder(R.drawable.ic_input_media).into(viewBinding.thumbnailImageView)
        } else {
            viewBinding.thumbnailImageView.setImageResource(R.drawable.ic_input_media)
        }
        // The error consumer logs the throwable instead of letting it reach RxJava's global error
        // handler.
        compositeDisposable.add(viewBinding.libraryTrackContainer.clicks().subscribe({
            albumPublishSubject.onNext(album)
        },{
            Log.logThrowable(it)
        }))
        // The interaction button is a separate click source, so a tap on it emits on the queued
        // subject.
        compositeDisposable.add(viewBinding.interactionImageButton.clicks().subscribe( {
            albumQueuedPublishSubject.onNext(album)
        }, {
            Log.logThrowable(it)
        }))
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)
        // Disposes of both click subscriptions from bind, so taps on the reused view no longer
        // emit this album.
        compositeDisposable.clear()
    }

    override fun getLayout() = R.layout.item_library_track
}
