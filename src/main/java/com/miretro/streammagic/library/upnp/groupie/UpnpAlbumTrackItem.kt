package com.miretro.streammagic.library.upnp.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
import com.miretro.streammagic.library.LibraryUtils
import com.miretro.streammagic.library.upnp.extensions.displayArtist
import com.miretro.streammagic.library.upnp.extensions.isMQA
import com.miretro.streammagic.library.upnp.model.UPNPTrack
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.Utils
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.support.model.item.Item
import org.fourthline.cling.support.model.item.MusicTrack

/**
 * Model used to display UPnP items, with extra details for [MusicTrack] types
 */
class UpnpAlbumTrackItem(
    val item: Item,
    private val trackClickedPublishSubject: PublishSubject<Item>,
    private val trackInteractionPublishSubject: PublishSubject<UPNPTrack>,
) :
    BindableItem<ItemLibraryTrackBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun getLayout() = R.layout.item_library_track

    override fun initializeViewBinding(view: View): ItemLibraryTrackBinding {
        return ItemLibraryTrackBinding.bind(view)
    }

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {
        // The start padding is always shown for tracks, since rows are recycled and a container
        // row may have hidden it.
        viewBinding.libraryTrackPaddingStart.visibility = View.VISIBLE
        // Nor may a row shown before leave its duration or MQA logo.
        viewBinding.runtimeTextView.text = null
        viewBinding.hiresImageView.visibility = View.GONE
        if (item is MusicTrack) {
            viewBinding.titleTextView.text = item.title
            viewBinding.interactionImageButton.visibility = View.VISIBLE

            // Set track info
            (viewBinding.subtitleTextView).let { sTextView ->
                sTextView.text = item.displayArtist()
                sTextView.visibility = View.VISIBLE
            }
            // Stays empty when there is no first resource or no duration.
            item.firstResource?.duration?.run {
                viewBinding.runtimeTextView.text = Utils.trimZeros(this)
            }

            // Set track number
            item.originalTrackNumber?.run {
                viewBinding.trackNumberTextView.text = this.toString()
            }
            // The number is still set above, so showing this view is enough to reveal it.
            viewBinding.trackNumberTextView.visibility = View.GONE // Not shown by default

            // Hide album art
            viewBinding.thumbnailCardView.visibility = View.GONE // Not shown by default

            // Set MQA if available
            if (item.isMQA()) {
                // Only shown for MQA; hidden above otherwise.
                viewBinding.hiresImageView?.let {
                    it.setImageResource(R.drawable.ic_mqa_logo)
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            // Non-track items show only title and creator; the other track-only views keep their
            // recycled state.
            viewBinding.titleTextView.text = item.title
            viewBinding.subtitleTextView.text = item.creator
        }
        // Each bind adds new subscriptions, and unbind clears them, so a recycled view does not
        // send events for an earlier item.
        viewBinding.interactionImageButton.let { iImageButton ->
            compositeDisposable.add(
                iImageButton.clicks().subscribe(
                    { trackInteractionPublishSubject.onNext(LibraryUtils.getUPNPTrack(item)) },
                    { Log.logThrowable(it) }
                )
            )
        }

        viewBinding.libraryTrackContainer.let { container ->
            compositeDisposable.add(
                container.clicks().subscribe(
                    { trackClickedPublishSubject.onNext(item) },
                    { Log.logThrowable(it) }
                )
            )
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)
        // Uses clear rather than dispose so the same disposable can take subscriptions on the next
        // bind.
        compositeDisposable.clear()
    }
}
