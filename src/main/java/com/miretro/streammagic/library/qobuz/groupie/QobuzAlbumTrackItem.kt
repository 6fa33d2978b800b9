/*
 * A Groupie list row for one album track. bind fills the title, artist subtitle, explicit badge
 * and runtime, and hides the number, thumbnail and hi-res views. It then turns taps into
 * emissions: a tap on the row body sends the track on trackPublishSubject, and a tap on the
 * interaction button sends it on trackQueuedPublishSubject, for whoever subscribes elsewhere. The
 * click subscriptions live from bind until unbind clears them.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
import com.miretro.streammagic.qobuz.model.Track
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.Utils
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class QobuzAlbumTrackItem(
    private val track: Track,
    private val artistName: String?,
    private val trackPublishSubject: PublishSubject<Track>,
    private val trackQueuedPublishSubject: PublishSubject<Track>
) : BindableItem<ItemLibraryTrackBinding>() {
    /**
     * Holds both click subscriptions of the current binding. unbind uses clear rather than
     * dispose, so the same item can be bound again later.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemLibraryTrackBinding {
        return ItemLibraryTrackBinding.bind(view)
    }

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {
        // For example, title "Song" with version "Live" shows "Song (Live)"; a null version shows
        // the bare title.
        if (track.version != null) {
            viewBinding.apply {
                titleTextView.text = "${track.title} (${track.version})"
            }
        }
        else {
            viewBinding.apply {
                titleTextView.text = track.title
            }
        }
        viewBinding.apply {
            subtitleTextView.text = artistName
            trackNumberTextView.text = track.trackNumber.toString()
            // The track number is still written above, but this row keeps it hidden.
            trackNumberTextView.visibility = View.GONE
            thumbnailImageView.visibility = View.GONE
            // parentalWarning is nullable, so comparing with true treats null as not explicit.
            explicitTrackImageView.visibility = if (track.parentalWarning == true) View.VISIBLE else View.GONE
            hiresImageView.visibility = View.GONE
            track.duration?.let {
                // duration is indicated in seconds
                runtimeTextView.text = Utils.secondsToMinuteSecondsFormat(it)
            }
        }
        // Errors on either click stream are logged and never reach the subjects.
        compositeDisposable.add(
            viewBinding.libraryTrackContainer.clicks()
                .subscribe({
                    trackPublishSubject.onNext(track)
                }, {
                    Log.logThrowable(it)
                })
        )
        compositeDisposable.add(
            viewBinding.interactionImageButton.clicks()
                .subscribe ({
                    trackQueuedPublishSubject.onNext(track)
                }, {
                    Log.logThrowable(it)
                })
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)
        // Disposing here stops a recycled view from emitting this item's track after it shows
        // another row.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int {
        return R.layout.item_library_track
    }
}
