/*
 * Shows one UPnP track as a tile in the library grid layout and reports taps on it. bind sets the
 * title, an artist subtitle, the artwork or a folder icon, and an MQA badge when the item's isMQA
 * check passes. A tap on the whole tile goes to trackClickedPublishSubject, and a tap on the
 * interaction button goes to trackInteractionPublishSubject; both subjects are owned by the
 * caller. compositeDisposable holds these subscriptions from bind until unbind clears them.
 */
package com.miretro.streammagic.library.upnp.groupie

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryGridBinding
import com.miretro.streammagic.library.upnp.extensions.isMQA
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.support.model.DIDLObject
import org.fourthline.cling.support.model.item.Item

class UpnpTrackGridItem(
    val item: Item,
    private val trackClickedPublishSubject: PublishSubject<Item>,
    private val trackInteractionPublishSubject: PublishSubject<Item>
) : BindableItem<ItemLibraryGridBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun bind(viewBinding: ItemLibraryGridBinding, position: Int): Unit =
        viewBinding.run {

            libraryGridTitleTextView.text = item.title
            // The artist property is preferred and the creator is the fallback; if neither is set,
            // the text is empty and the check below hides the subtitle.
            libraryGridSubtitleTextView.text =
                item.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST::class.java)
                    ?.toString() ?: item.creator
            libraryGridSubtitleTextView.isVisible = libraryGridSubtitleTextView.text.isNotEmpty()

            val albumArtUri = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI::class.java)
            // A null or empty art URI skips the network load and shows the folder icon, which
            // Picasso also uses as the placeholder and error image.
            if (albumArtUri != null && albumArtUri.toString().isNotEmpty()) {
                Picasso.get()
                    .load(albumArtUri.toString())
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.ic_music_folder_icon)
                    .error(R.drawable.ic_music_folder_icon)
                    .into(libraryGridThumbnailImageView)
            } else {
                libraryGridThumbnailImageView.setImageResource(R.drawable.ic_music_folder_icon)
            }

            // isInvisible hides the circular thumbnail group but keeps its space in the layout.
            libraryGridCircularThumbnailGroup.isInvisible = true

            if (item.isMQA()) {
                libraryGridHiresImageView.setImageResource(R.drawable.ic_mqa_logo)
                libraryGridHiresImageView.isVisible = true
                // For an MQA track the subtitle is shown even when its text is empty, which
                // overrides the visibility check above.
                libraryGridSubtitleTextView.isVisible = true
            } else {
                // The badge is hidden here because a reused view may still show it from an earlier
                // MQA track.
                libraryGridHiresImageView.isVisible = false
            }

            compositeDisposable.add(
                libraryGridInteractionImageButton.clicks()
                    .subscribe({ trackInteractionPublishSubject.onNext(item) }, Log::logThrowable)
            )

            // A tap anywhere on the tile root sends the item to trackClickedPublishSubject; errors
            // in either stream go to Log::logThrowable.
            compositeDisposable.add(
                root.clicks()
                    .subscribe({ trackClickedPublishSubject.onNext(item) }, Log::logThrowable)
            )
        }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryGridBinding>) {
        super.unbind(viewHolder)
        // clear() leaves compositeDisposable open for the subscriptions of a later bind, whereas
        // dispose() would cancel those at once.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int = R.layout.item_library_grid

    override fun initializeViewBinding(view: View): ItemLibraryGridBinding =
        ItemLibraryGridBinding.bind(view)
}
