/*
 * Renders one Qobuz track as a row in the album-item layout, showing its title (with any version
 * in parentheses), album title, explicit and hi-res badges, runtime and thumbnail. Each bind
 * subscribes to two click streams: a tap on the row emits the track on the first subject, and a
 * tap on the interaction button emits it on the second. The item owns a CompositeDisposable that
 * gathers these subscriptions. unbind clears them and cancels any pending Picasso load for the
 * thumbnail view.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzAlbumBinding
import com.miretro.streammagic.library.qobuz.QobuzUtils
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.Utils
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class QobuzTrackAppearsOnItem(
    private val track: Track,
    private val trackPublishSubject: PublishSubject<Track>,
    private val trackQueuedPublishSubject: PublishSubject<Track>) : BindableItem<ItemQobuzAlbumBinding>() {

    /**
     * Holds the click subscriptions made in bind. clear() in unbind disposes them but leaves the
     * container usable, so the same item can be bound again later.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemQobuzAlbumBinding =
        ItemQobuzAlbumBinding.bind(view)

    override fun bind(viewBinding: ItemQobuzAlbumBinding, position: Int) {
        // For example, title "Song" with version "Live" shows "Song (Live)", while a null version
        // shows just "Song".
        if (track.version != null) {
            viewBinding.titleTextView.text = track.title + " (" + track.version + ")"
        } else {
            viewBinding.titleTextView.text = track.title
        }

        // This is null when the track has no album, which leaves the subtitle empty.
        viewBinding.subtitleTextView.text = track.album?.title

        viewBinding.explicitTrackImageView.visibility = if (track.parentalWarning) View.VISIBLE else View.GONE

        viewBinding.hiresImageView.visibility = if (!track.hiresStreamable) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The runtime text is written only when a duration is present, with its seconds formatted
        // by Utils.
        track.duration?.let { viewBinding.runtimeTextView.text = Utils.secondsToMinuteSecondsFormat(it) }
        // With a thumbnail URL, Picasso shows the placeholder while loading and fits the image
        // inside the view. With no URL, the placeholder drawable is set directly.
        QobuzUtils.getThumbnail(track)?.let { Picasso.get().load(it).fit().centerInside().placeholder(R.drawable.ic_input_media).into(viewBinding.thumbnailImageView) } ?: viewBinding.thumbnailImageView.setImageResource(R.drawable.ic_input_media)

        // Errors from either click stream are logged, not rethrown.
        compositeDisposable.add(viewBinding.qobuzAlbumContainer.clicks().subscribe({ trackPublishSubject.onNext(track) }, { Log.logThrowable(it) }))
        compositeDisposable.add(viewBinding.interactionImageButton.clicks().subscribe({ trackQueuedPublishSubject.onNext(track) }, { Log.logThrowable(it) }))
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzAlbumBinding>) {
        super.unbind(viewHolder)

        compositeDisposable.clear()
        // This stops an in-flight image load from landing in a view that may be rebound to another
        // item.
        Picasso.get().cancelRequest(viewHolder.binding.thumbnailImageView)
    }

    override fun getLayout(): Int {
        return R.layout.item_qobuz_album
    }
}
