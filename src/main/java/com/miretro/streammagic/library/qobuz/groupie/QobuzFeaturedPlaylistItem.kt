/*
 * Card for a featured playlist that shows its name, a subtitle and artwork, and reports clicks.
 * Clicks on the card and on its interaction button send the playlist to one of two subjects
 * supplied by the caller, so a single listener can serve all cards. These subscriptions are kept
 * in compositeDisposable and cleared in unbind.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzFeaturedPlaylistBinding
import com.miretro.streammagic.qobuz.model.Playlist
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class QobuzFeaturedPlaylistItem(
    val playlist: Playlist,
    private val playlistPublishSubject: PublishSubject<Playlist>,
    private val playlistInteractionPublishSubject: PublishSubject<Playlist>,
) : BindableItem<ItemQobuzFeaturedPlaylistBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemQobuzFeaturedPlaylistBinding {
        return ItemQobuzFeaturedPlaylistBinding.bind(view)
    }

    override fun bind(
        viewBinding: ItemQobuzFeaturedPlaylistBinding,
        position: Int,
    ) {
        viewBinding.titleTextView.text = playlist.name

        // A null or blank description falls back to the owner's name. Otherwise the description is
        // parsed as HTML in compact mode so its markup shows as styled text.
        if (playlist.description.isNullOrBlank()) {
            viewBinding.subtitleTextView.text = playlist.owner?.name
        } else {
            viewBinding.subtitleTextView.text =
                playlist.description?.let {
                    HtmlCompat.fromHtml(
                        it,
                        FROM_HTML_MODE_COMPACT,
                    )
                }
        }

        // Without a rectangle image, the artwork becomes a horizontal strip with one
        // QobuzThumbnailItem per images300 entry. A new adapter is built on every bind, so no
        // thumbnails carry over from a previous playlist.
        if (playlist.imageRectangle.isNullOrEmpty()) {
            with(viewBinding.thumbnailRecyclerView) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter =
                    GroupAdapter<com.xwray.groupie.GroupieViewHolder>().apply {
                        playlist.images300?.forEach { image ->
                            add(QobuzThumbnailItem(image))
                        }
                    }
            }
        } else {
            playlist.imageRectangle?.let {
                // Only the first rectangle image is loaded, and the isNullOrEmpty check above
                // ensures index 0 exists. The placeholder shows while the image loads, and the
                // error drawable shows if the load fails.
                Picasso.get().load(it[0])
                    .error(R.drawable.ic_qobuz_playlist_featured_by_qobuz)
                    .placeholder(R.drawable.ic_qobuz_playlist_featured_by_qobuz_placeholder)
                    .into(viewBinding.thumbnailImageView)
            }
        }

        compositeDisposable.add(viewBinding.qobuzPlaylistContainer.clicks().subscribe {
            playlistPublishSubject.onNext(playlist)
        })

        compositeDisposable.add(viewBinding.interactionImageButton.clicks().subscribe {
            playlistInteractionPublishSubject.onNext(playlist)
        })
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzFeaturedPlaylistBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }

    override fun getLayout(): Int {
        return R.layout.item_qobuz_featured_playlist
    }
}
