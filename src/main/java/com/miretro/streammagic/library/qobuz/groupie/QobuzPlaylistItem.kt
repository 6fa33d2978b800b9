/*
 * Shows a Qobuz playlist as a list row with its name, its owner's name and the first images300
 * entry, or the playlist icon when there is no entry. A tap on the container emits the playlist on
 * the first subject, and a tap on the interaction button emits it on the second. Subscriptions
 * from bind are held in one disposable set and cleared in unbind, so rebinding does not stack
 * listeners.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzPlaylistBinding
import com.miretro.streammagic.qobuz.model.Playlist
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class QobuzPlaylistItem(
    var playlist: Playlist,
    private val playlistPublishSubject: PublishSubject<Playlist>,
    private val playlistInteractionPublishSubject: PublishSubject<Playlist>
) :
    BindableItem<ItemQobuzPlaylistBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemQobuzPlaylistBinding {
        return ItemQobuzPlaylistBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzPlaylistBinding, position: Int) {
        viewBinding.titleTextView.text = playlist.name
        viewBinding.subtitleTextView.text = playlist.owner?.name

        // This is null for a null or empty images300; for example, an empty list leads to the icon
        // fallback below.
        val imageUrl = playlist.images300?.takeIf { it.isNotEmpty() }?.get(0)?:this.run { null }
        imageUrl?.let {
            Picasso.get()
                .load(it)
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_qobuz_playlist)
                .into(viewBinding.thumbnailImageView)
        } ?: this.run {
            viewBinding.thumbnailImageView.setImageResource(R.drawable.ic_qobuz_playlist)
        }

        // The error handler sends click-stream failures to Log.logThrowable instead of leaving
        // them without an onError handler.
        compositeDisposable.add(viewBinding.qobuzPlaylistContainer.clicks()
            .subscribe(
                { playlistPublishSubject.onNext(playlist) },
                {
                    Log.logThrowable(it)
                }))

        compositeDisposable.add(viewBinding.interactionImageButton.clicks()
            .subscribe(
                { playlistInteractionPublishSubject.onNext(playlist) },
                {
                    Log.logThrowable(it)
                }))
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzPlaylistBinding>) {
        super.unbind(viewHolder)
        // clear keeps the set usable for the next bind, which dispose would not.
        compositeDisposable.clear()
    }

    override fun getLayout() = R.layout.item_qobuz_playlist

    /**
     * Only the field changes. Tap handlers already bound emit the new value, but the labels change
     * only on the next bind.
     */
    fun updatePlaylist(playlist: Playlist) {
        this.playlist = playlist
    }
}
