/*
 * Binds one queue entry: title, artist, duration and artwork for tracks, and only the name for any
 * other metadata. Each bind subscribes to shared subjects that drive edit mode (delete and move
 * handles) and the now-playing marker. Row clicks and delete clicks are pushed back out through
 * publish subjects. All of these subscriptions go into one CompositeDisposable, which is cleared
 * on unbind so a recycled view stops reacting to this item.
 */
package com.miretro.streammagic.home.nowplaying.queue

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQueueRowBinding
import com.miretro.streammagic.smoip.model.QueueItem
import com.miretro.streammagic.smoip.model.metadata.Track
import com.miretro.streammagic.utils.Utils
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class NowPlayingQueueItem constructor(
    private val context : Context?,
    val item: QueueItem,
    private val highlightNowPlayingSubject: BehaviorSubject<Long>,
    private val editModeSubject : BehaviorSubject<Boolean>,
    private val queueItemDeletePublishSubject : PublishSubject<NowPlayingQueueItem>,
    private val queueItemPublishSubject: PublishSubject<QueueItem>
) : BindableItem<ItemQueueRowBinding>() {

    /**
     * Holds only the subscriptions made by the current bind. Clearing it keeps the container
     * reusable for the next bind.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Using the queue item's id as the Groupie id lets the adapter match rows across updates by
     * queue entry.
     */
    override fun getId(): Long = item.id

    override fun bind(viewBinding: ItemQueueRowBinding, position: Int) {
            val metaData = item.metadata
            if(metaData is Track){
                viewBinding.queueTrackTitleTextview.text = metaData.title
                viewBinding.queueArtistTextview.text = metaData.artist
                viewBinding.queueDurationTextview.text = Utils.secondsToMinuteSecondsFormat(metaData.duration)
                // The thumbnail is tinted only when a context was supplied. It stays tinted for
                // the placeholder and on load errors.
                context?.let {context ->
                    viewBinding.queueTrackThumbnailImageview.setColorFilter(ContextCompat.getColor(context, R.color.now_playing_primary))
                }
                Picasso.get().load(item.metadata.artUrl)
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.ic_music_folder_icon)
                    .error(R.drawable.ic_music_folder_icon)
                    .into(viewBinding.queueTrackThumbnailImageview, object : Callback {
                        override fun onSuccess() {
                            // The tint is removed only once real artwork is shown.
                            viewBinding.queueTrackThumbnailImageview.clearColorFilter()
                        }

                        override fun onError(e: Exception)
                        {
                    }
                })
            }else{
                // Non-track entries set only the title; artist, duration and thumbnail are not
                // touched here.
                viewBinding.queueTrackTitleTextview.text = item.metadata.name
            }

        // Because a BehaviorSubject replays its latest value on subscribe, a newly bound row takes
        // the current edit mode at once. In edit mode the delete and move controls replace the
        // duration.
        compositeDisposable.add(editModeSubject.subscribe {
            if(it){
                viewBinding.apply {
                    // Checking the current visibility first skips redundant view updates when the
                    // same mode is emitted again.
                    if(queueDeleteButton.visibility != View.VISIBLE){
                        queueDeleteButton.visibility = View.VISIBLE
                        queueMove.visibility = View.VISIBLE
                        queueDurationTextview.visibility = View.GONE
                    }
                }
            }else{
                viewBinding.apply {
                    if(queueDeleteButton.visibility != View.GONE){
                        queueDeleteButton.visibility = View.GONE
                        queueMove.visibility = View.GONE
                        queueDurationTextview.visibility = View.VISIBLE
                    }
                }
            }
        })

        // The marker shows only on the row whose id equals the emitted value. For example,
        // emitting 42 shows it on item 42 and hides it on every other bound row.
        compositeDisposable.add(highlightNowPlayingSubject.subscribe {
            when (it.toLong()) {
                item.id -> {
                    viewBinding.apply {
                        if (queueTrackPlayingImageview.visibility != View.VISIBLE) {
                            queueTrackPlayingImageview.visibility = View.VISIBLE
                        }
                    }
                }
                else -> {
                    viewBinding.apply {
                        if (queueTrackPlayingImageview.visibility != View.GONE) {
                            queueTrackPlayingImageview.visibility = View.GONE
                        }
                    }

                }
            }
        })

        // Emits the item wrapper itself, so the receiver can find and remove this exact row.
        compositeDisposable.add(viewBinding.queueDeleteButton.clicks().subscribe {
            queueItemDeletePublishSubject.onNext(this)
        })

        // Tapping the row emits the underlying QueueItem rather than the adapter item.
        compositeDisposable.add(viewBinding.queueContainer.clicks().subscribe {
            queueItemPublishSubject.onNext(item)
        })

    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQueueRowBinding>) {
        super.unbind(viewHolder)
        // The subscriptions are cleared rather than disposed, so the same item can bind again
        // later.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int = R.layout.item_queue_row

    override fun initializeViewBinding(view: View): ItemQueueRowBinding =
        ItemQueueRowBinding.bind(view)


}
