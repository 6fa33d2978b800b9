/*
 * Shows a Qobuz playlist as a grid cell with its name, its owner's name and the first images300
 * entry, and turns taps into events. A tap on the cell emits the playlist on the first subject,
 * and a tap on the interaction button emits it on the second. Click subscriptions made in bind are
 * collected and cleared in unbind, so every bind must be paired with an unbind, or the old views
 * keep emitting.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryGridBinding
import com.miretro.streammagic.qobuz.model.Playlist
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class QobuzPlaylistGridItem(
    var playlist: Playlist,
    private val playlistPublishSubject: PublishSubject<Playlist>,
    private val playlistInteractionPublishSubject: PublishSubject<Playlist>
) :
    BindableItem<ItemLibraryGridBinding>() {

    /**
     * Shared across binds. unbind calls clear rather than dispose, so the same item can be bound
     * again.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemLibraryGridBinding {
        return ItemLibraryGridBinding.bind(view)
    }

    override fun bind(viewBinding: ItemLibraryGridBinding, position: Int) {
        viewBinding.libraryGridTitleTextView.text = playlist.name
        viewBinding.libraryGridSubtitleTextView.text = playlist.owner?.name

        // This is null when images300 is null or empty. For example, an empty list gives null, and
        // the fixed playlist icon is set directly.
        val imageUrl = playlist.images300?.takeIf { it.isNotEmpty() }?.get(0)?:this.run { null }
        imageUrl?.let {
            Picasso.get()
                .load(it)
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_qobuz_playlist)
                .into(viewBinding.libraryGridThumbnailImageView)
        } ?: this.run {
            viewBinding.libraryGridThumbnailImageView.setImageResource(R.drawable.ic_qobuz_playlist)
        }

        compositeDisposable.add(
            viewBinding.root.clicks()
                .subscribe {
                    // The playlist is read when the tap happens. A value set through
                    // updatePlaylist after binding is emitted, even though the labels show the old
                    // one until the next bind.
                    playlistPublishSubject.onNext(playlist)
                })

        compositeDisposable.add(
            viewBinding.libraryGridInteractionImageButton.clicks()
                .subscribe {
                    playlistInteractionPublishSubject.onNext(playlist)
                })
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryGridBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }

    override fun getLayout() = R.layout.item_library_grid

    /**
     * Only the field changes. The views show the new name and image only after the item is bound
     * again.
     */
    fun updatePlaylist(playlist: Playlist) {
        this.playlist = playlist
    }
}
