/*
 * Shows one browsable UPnP container (an album, a playlist or any other folder) as a row of the
 * shared library track layout, and turns taps on it into events. bind fills in the title, an
 * artist subtitle for albums and playlists, and artwork with a fallback icon, then hides the
 * widgets that only tracks use. Clicks go into two subjects owned by the caller: a plain row tap
 * goes to itemClickedPublishSubject, while the interaction button or a long press on the row goes
 * to interactionPublishSubject. The subscriptions made in bind stay in compositeDisposable until
 * unbind clears them.
 */
package com.miretro.streammagic.library.upnp.groupie

import android.view.View
import androidx.core.view.isVisible
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
import com.miretro.streammagic.library.upnp.UpnpUtils
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.longClicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.support.model.DIDLObject
import org.fourthline.cling.support.model.container.Container
import org.fourthline.cling.support.model.container.MusicAlbum
import org.fourthline.cling.support.model.container.PlaylistContainer

/**
 * When startPadding is true, bind shows the extra start padding view; it defaults to false.
 */
class UpnpPlayableContainerItem(
    val container: Container,
    private val itemClickedPublishSubject: PublishSubject<Container>,
    private val interactionPublishSubject: PublishSubject<Container>,
    private val startPadding: Boolean = false
) : BindableItem<ItemLibraryTrackBinding>() {

    /**
     * Holds the click subscriptions of the current binding; clearing them in unbind stops a
     * recycled view from still sending events for this container.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int): Unit =
        viewBinding.run {

            libraryTrackPaddingStart.isVisible = startPadding
            titleTextView.text = container.title

            // The subtitle is cleared first because row views are reused, so without this a
            // non-album container would show the previous row's subtitle.
            subtitleTextView.text = null
            (container as? MusicAlbum ?: container as? PlaylistContainer)?.let {
                // The artist property is preferred, and creator is the fallback. Other container
                // types never set the text here, so their subtitle stays empty.
                subtitleTextView.text = it.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST::class.java)?.toString() ?: it.creator
            }
            // The subtitle is hidden when it is blank.
            subtitleTextView.isVisible = !subtitleTextView.text.isNullOrBlank()

            interactionImageButton.isVisible = true

            val albumArtUri = UpnpUtils.getAlbumArt(container)
            // Albums fall back to the album icon and every other container type falls back to the
            // folder icon, so a playlist with no art shows the folder icon.
            val defaultImage = if (container is MusicAlbum) R.drawable.ic_qobuz_album else R.drawable.ic_music_folder_icon
            // When the art URI is null or its string is empty, Picasso is skipped and the fallback
            // icon is set directly.
            if (albumArtUri != null && albumArtUri.toString().isNotEmpty()) {
                // fit() waits until the image view has been measured and scales the image to its
                // bounds; placeholder shows the fallback while the image loads, and error keeps it
                // if the load fails.
                Picasso.get()
                    .load(albumArtUri.toString())
                    .fit()
                    .centerInside()
                    .placeholder(defaultImage)
                    .error(defaultImage)
                    .into(thumbnailImageView)
            } else {
                thumbnailImageView.setImageResource(defaultImage)
            }

            thumbnailImageView.isVisible = true
            thumbnailCardView.isVisible = true
            // The row is shared with track rows: their number, duration and MQA logo go.
            trackNumberTextView.isVisible = false
            runtimeTextView.text = null
            hiresImageView.isVisible = false

            // The interaction button and a long press on the row both feed
            // interactionPublishSubject; errors in the merged stream go to Log::logThrowable.
            compositeDisposable.add(
                interactionImageButton.clicks()
                    .mergeWith(libraryTrackContainer.longClicks())
                    .subscribe({ interactionPublishSubject.onNext(container) }, Log::logThrowable)
            )

            compositeDisposable.add(
                libraryTrackContainer.clicks()
                    .subscribe({ itemClickedPublishSubject.onNext(container) }, Log::logThrowable)
            )
        }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)
        // clear() is used instead of dispose() so the container stays usable and the next bind can
        // add fresh subscriptions.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int = R.layout.item_library_track

    override fun initializeViewBinding(view: View): ItemLibraryTrackBinding =
        ItemLibraryTrackBinding.bind(view)
}
