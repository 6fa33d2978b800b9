/*
 * A Groupie list row that reuses the library track layout to show a single search entry for a
 * service. It hides the track-specific views and shows an Amazon-specific or generic search icon.
 * Each tap on the row is pushed as this item's Search onto an optional subject. The click
 * subscription is made in bind and cleared in unbind, so a recycled view stops reporting clicks
 * for an item it no longer shows.
 */
package com.miretro.streammagic.library.airable.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Search
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class SearchItem(
    val search: Search,
    private val clickedPublishSubject: PublishSubject<Search>? = null,
    val service: String? = null
) : BindableItem<ItemLibraryTrackBinding>() {

    /**
     * One container per item holds the click subscription; clear() in unbind disposes it but
     * leaves the container usable for the next bind.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View) = ItemLibraryTrackBinding.bind(view)

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {
        // The layout is shared with track rows and views get recycled, so every view's visibility
        // is set explicitly here rather than left at whatever the previous row used.
        viewBinding.titleTextView.setText(R.string.misc_search)
        viewBinding.subtitleTextView.visibility = View.GONE
        viewBinding.runtimeTextView.visibility = View.GONE
        viewBinding.trackNumberTextView.visibility = View.GONE
        viewBinding.thumbnailImageView.visibility = View.VISIBLE
        // Only the exact string "amazon" selects the Amazon icon; null or any other service string
        // gets the generic one.
        viewBinding.thumbnailImageView.setImageResource(
            if (service == AirableServiceId.AMAZON.value)
                R.drawable.ic_amazon_search
            else
                R.drawable.ic_service_search
        )
        viewBinding.hiresImageView.visibility = View.GONE
        viewBinding.interactionImageButton.visibility = View.GONE

        compositeDisposable.add(
            viewBinding.libraryTrackContainer.clicks().subscribe {
                // With no subject supplied, clicks are consumed and ignored.
                clickedPublishSubject?.onNext(search)
            }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)
        // Without this, a reused view would keep earlier subscriptions and emit this item's search
        // for another row's taps.
        compositeDisposable.clear()
    }

    override fun getLayout() = R.layout.item_library_track
}
