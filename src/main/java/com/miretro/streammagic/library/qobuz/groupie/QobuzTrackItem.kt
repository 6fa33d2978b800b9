/*
 * Renders one Qobuz track as a row in the library-track layout, with the subtitle showing the
 * album artist's name. bind fills the title, badges, runtime and thumbnail, then subscribes row
 * and button clicks to two optional subjects. The item can be subclassed because it is open. Its
 * subscriptions live in a per-item CompositeDisposable that unbind clears. Unlike the album-layout
 * item, unbind cancels no image request.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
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

open class QobuzTrackItem(
    val track: Track,
    private val trackPublishSubject: PublishSubject<Track>? = null,
    private val trackQueuedPublishSubject: PublishSubject<Track>? = null
    ) : BindableItem<ItemLibraryTrackBinding>() {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemLibraryTrackBinding =
        ItemLibraryTrackBinding.bind(view)

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {
        // For example, title "Song" with version "Remastered" shows "Song (Remastered)".
        if (track.version != null) {
            viewBinding.titleTextView.text = track.title + " (" + track.version + ")"
        } else {
            viewBinding.titleTextView.text = track.title
        }

        // This is empty when the track has no album or the album has no artist.
        viewBinding.subtitleTextView.text = track.album?.artist?.name

        viewBinding.explicitTrackImageView.visibility = if (track.parentalWarning) View.VISIBLE else View.GONE

        viewBinding.hiresImageView.visibility = if (track.hiresStreamable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The runtime text is set only when a duration exists.
        track.duration?.let { viewBinding.runtimeTextView.text = Utils.secondsToMinuteSecondsFormat(it) }

        // Visibility is reset to VISIBLE on every bind before the image is loaded.
        viewBinding.thumbnailImageView.visibility = View.VISIBLE
        // If no thumbnail URL is found, the placeholder drawable is set directly. Otherwise
        // Picasso loads the URL and shows the placeholder until it arrives.
        QobuzUtils.getThumbnail(track)?.let { Picasso.get().load(it).fit().centerInside().placeholder(R.drawable.ic_input_media).into(viewBinding.thumbnailImageView) } ?: viewBinding.thumbnailImageView.setImageResource(R.drawable.ic_input_media)

        // Row taps and button taps go to separate subjects, and stream errors are only logged.
        compositeDisposable.add(viewBinding.libraryTrackContainer.clicks().subscribe({
            trackPublishSubject?.onNext(track)
        }, { Log.logThrowable(it) }))
        compositeDisposable.add(viewBinding.interactionImageButton.clicks().subscribe({
            trackQueuedPublishSubject?.onNext(track)
        }, { Log.logThrowable(it) }))
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)
        // Disposes this bind's click subscriptions, so a recycled view no longer emits this item's
        // track.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int {
        return R.layout.item_library_track
    }
}
