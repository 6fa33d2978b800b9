/*
 * Shows one UPnP track as a row of the library track layout, with its title, artist, duration,
 * artwork and an MQA badge, and reports taps on it. bind fills the views and subscribes to two
 * click streams: a tap on the row container sends the item to trackClickedPublishSubject, and a
 * tap on the interaction button sends it to trackInteractionPublishSubject. Both subscriptions
 * stay in compositeDisposable until unbind clears them, so a reused row stops reporting this item.
 */
package com.miretro.streammagic.library.upnp.groupie

import android.view.View
import androidx.core.view.isVisible
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
import com.miretro.streammagic.library.upnp.extensions.displayArtist
import com.miretro.streammagic.library.upnp.extensions.isMQA
import com.miretro.streammagic.utils.Log
import com.miretro.streammagic.utils.Utils
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.support.model.DIDLObject
import org.fourthline.cling.support.model.item.Item

class UpnpTrackItem(
    val item: Item,
    private val trackClickedPublishSubject: PublishSubject<Item>,
    private val trackInteractionPublishSubject: PublishSubject<Item>
) : BindableItem<ItemLibraryTrackBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int): Unit =
        viewBinding.run {

            titleTextView.text = item.title
            interactionImageButton.isVisible = true
            // Unlike the grid tile, this row takes its subtitle from the displayArtist extension,
            // and hides the subtitle when that text is empty.
            subtitleTextView.text = item.displayArtist()
            subtitleTextView.isVisible = subtitleTextView.text.isNotEmpty()

            // Uses the duration of the item's first resource; if the item has no resource, the ?.
            // call passes null to Utils.trimZeros.
            runtimeTextView.text = Utils.trimZeros(item.firstResource?.duration)

            // This row hides the track number and shows the thumbnail instead.
            trackNumberTextView.isVisible = false
            thumbnailImageView.isVisible = true

            val albumArtUri = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI::class.java)
            // A null or empty art URI skips Picasso and shows the folder icon; otherwise that icon
            // is the placeholder while the image loads and the image shown if the load fails.
            if (albumArtUri != null && albumArtUri.toString().isNotEmpty()) {
                Picasso.get()
                    .load(albumArtUri.toString())
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.ic_music_folder_icon)
                    .error(R.drawable.ic_music_folder_icon)
                    .into(thumbnailImageView)
            } else {
                thumbnailImageView.setImageResource(R.drawable.ic_music_folder_icon)
            }

            if (item.isMQA()) {
                hiresImageView.setImageResource(R.drawable.ic_mqa_logo)
                hiresImageView.isVisible = true
                // For an MQA track the subtitle is shown even when its text is empty, which
                // overrides the visibility check above.
                subtitleTextView.isVisible = true
            } else {
                // The badge is hidden here because a reused row may still show it from an earlier
                // MQA track.
                hiresImageView.isVisible = false
            }

            compositeDisposable.add(
                interactionImageButton.clicks()
                    .subscribe({ trackInteractionPublishSubject.onNext(item) }, Log::logThrowable)
            )

            // A tap on the whole row container sends the item to trackClickedPublishSubject;
            // errors in either stream go to Log::logThrowable.
            compositeDisposable.add(
                libraryTrackContainer.clicks()
                    .subscribe({ trackClickedPublishSubject.onNext(item) }, Log::logThrowable)
            )
        }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)
        // clear() keeps compositeDisposable open so the next bind can add new subscriptions.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int = R.layout.item_library_track

    override fun initializeViewBinding(view: View): ItemLibraryTrackBinding =
        ItemLibraryTrackBinding.bind(view)
}
