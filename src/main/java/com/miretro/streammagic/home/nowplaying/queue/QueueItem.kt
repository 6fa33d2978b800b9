/*
 * A Groupie row for one entry of the play queue. bind fills the row from the entry's metadata,
 * then subscribes to caller-owned subjects so the row follows edit mode and the now-playing id,
 * and forwards delete and row clicks back out as the entry itself. Every subscription made in bind
 * goes into one CompositeDisposable that unbind clears, so each bind must be paired with an unbind
 * before the view is reused. Because edit mode and the playing id arrive through BehaviorSubjects,
 * a newly bound row gets their current values at once.
 */
package com.miretro.streammagic.home.nowplaying.queue

import android.view.View.GONE
import android.view.View.VISIBLE

import com.miretro.streammagic.R
import com.miretro.streammagic.smoip.model.metadata.Track
import com.miretro.streammagic.utils.Utils
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.item_queue_row.view.*

class QueueItem(
    val item: com.miretro.streammagic.smoip.model.QueueItem,
    private val highlightNowPlayingSubject: BehaviorSubject<Long>,
    private val editModeSubject: BehaviorSubject<Boolean>,
    private val queueItemDeletePublishSubject: PublishSubject<com.miretro.streammagic.smoip.model.QueueItem>,
    private val queueItemPublishSubject: PublishSubject<com.miretro.streammagic.smoip.model.QueueItem>
)
    : Item() {

    // Helper class to dispose all subscriptions made in bind
    private val compositeDisposable = CompositeDisposable()

    // The queue entry's id gives Groupie a stable identity for diffing, and it is the same value
    // compared against the now-playing id below.
    override fun getId(): Long {
        return item.id
    }

    override fun getLayout(): Int {
        return R.layout.item_queue_row
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Set queue item metadata
        if (item.metadata is Track) {
            viewHolder.containerView.queue_track_title_textview.text = (item.metadata as Track).title
            viewHolder.containerView.queue_artist_textview.text = (item.metadata as Track).artist
            viewHolder.containerView.queue_duration_textview.text = Utils.secondsToMinuteSecondsFormat((item.metadata as Track).duration)

            // While loading, the folder icon shows as a placeholder, and it stays if the load
            // fails; fit() scales the art to the measured thumbnail view.
            Picasso.get().load(item.metadata.artUrl).fit().centerInside().placeholder(R.drawable.ic_music_folder_icon).error(R.drawable.ic_music_folder_icon).into(viewHolder.containerView.queue_track_thumbnail_imageview)
        } else {
            // Entries that are not a Track get only a name; artist and duration are blanked and
            // the art is the folder icon.
            viewHolder.containerView.queue_track_title_textview.text = item.metadata.name
            viewHolder.containerView.queue_artist_textview.text = ""
            viewHolder.containerView.queue_duration_textview.text = ""
            // Rows are recycled, so a load started when this view last held a Track could finish
            // later and overwrite the folder icon unless it is cancelled here.
            Picasso.get().cancelRequest(viewHolder.containerView.queue_track_thumbnail_imageview)
            viewHolder.containerView.queue_track_thumbnail_imageview.setImageResource(R.drawable.ic_music_folder_icon)
        }

        // Hide/Show edit items
        editModeSubject.subscribe {
            // While editing, the delete and move controls take the duration's place. The
            // visibility check skips writes when the row is already in the wanted state.
            if (it) {
                if (viewHolder.containerView.queue_delete_button.visibility != VISIBLE) {
                    viewHolder.containerView.queue_delete_button.visibility = VISIBLE
                    viewHolder.containerView.queue_move.visibility = VISIBLE
                    viewHolder.containerView.queue_duration_textview.visibility = GONE
                }
            } else {
                if (viewHolder.containerView.queue_delete_button.visibility != GONE) {
                    viewHolder.containerView.queue_delete_button.visibility = GONE
                    viewHolder.containerView.queue_move.visibility = GONE
                    viewHolder.containerView.queue_duration_textview.visibility = VISIBLE
                }
            }
        }.apply { compositeDisposable.add(this) }

        // Indicate if currently playing
        highlightNowPlayingSubject.subscribe {
            // For example, if the subject holds 42, only the row whose entry id is 42 shows the
            // playing icon, and every other bound row hides it.
            if (it == item.id) {
                if (viewHolder.containerView.queue_track_playing_imageview.visibility != VISIBLE) {
                    viewHolder.containerView.queue_track_playing_imageview.visibility = VISIBLE
                }
            } else {
                if (viewHolder.containerView.queue_track_playing_imageview.visibility != GONE) {
                    viewHolder.containerView.queue_track_playing_imageview.visibility = GONE
                }
            }
        }.apply { compositeDisposable.add(this) }

        // Listen for clicks on delete button
        viewHolder.containerView.queue_delete_button.clicks().subscribe {
            // The entry object is emitted rather than the adapter position, so the listener still
            // gets the right model if rows have shifted.
            queueItemDeletePublishSubject.onNext(item)
        }.apply { compositeDisposable.add(this) }

        // Listen for clicks on queue item container (selecting item to play)
        viewHolder.containerView.queue_container.clicks().subscribe {
            queueItemPublishSubject.onNext(item)
        }.apply { compositeDisposable.add(this) }
    }

    override fun unbind(holder: GroupieViewHolder) {
        super.unbind(holder)
        // clear() disposes the current subscriptions but leaves the container usable, so the next
        // bind can add new ones. After dispose(), anything added later would be disposed at once.
        compositeDisposable.clear()
    }
}
