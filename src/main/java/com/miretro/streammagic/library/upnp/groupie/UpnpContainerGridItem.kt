/*
 * Binds a UPnP container to a library grid cell. The cell shows the title, an artist or creator
 * subtitle for albums and playlists, and art loaded by Picasso with a folder placeholder;
 * interaction buttons appear only for playable containers. Each bind subscribes the view's click
 * streams into one CompositeDisposable. Plain taps send the container to the item-clicked subject;
 * interaction-button taps and long presses on the whole cell send it to the interaction subject.
 * unbind clears those subscriptions so the next bind starts with none left over.
 */
package com.miretro.streammagic.library.upnp.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryGridBinding
import com.miretro.streammagic.library.upnp.UpnpUtils
import com.miretro.streammagic.library.upnp.containers.UpnpContainerUtils
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.longClicks
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.fourthline.cling.support.model.DIDLObject
import org.fourthline.cling.support.model.PersonWithRole
import org.fourthline.cling.support.model.container.Container
import org.fourthline.cling.support.model.container.MusicAlbum
import org.fourthline.cling.support.model.container.PlaylistContainer

class UpnpContainerGridItem(
    val container: Container,
    private val itemClickedPublishSubject: PublishSubject<Container>,
    private val interactionPublishSubject: PublishSubject<Container>
) :
    BindableItem<ItemLibraryGridBinding>() {

    companion object {
        const val TAG = "UpnpContainerGridItem"
    }

    /**
     * Owned by this item and shared by every bind; emptied in unbind.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun getLayout() = R.layout.item_library_grid

    override fun initializeViewBinding(view: View): ItemLibraryGridBinding {
        return ItemLibraryGridBinding.bind(view)
    }

    override fun bind(viewBinding: ItemLibraryGridBinding, position: Int) {
        viewBinding.libraryGridTitleTextView.text = container.title
        // Stays null unless an album or playlist carries an ARTIST property.
        var artistName: String? = null
        if (container is MusicAlbum || container is PlaylistContainer) {
            (container.getFirstPropertyValue(DIDLObject.Property.UPNP.ARTIST::class.java) as PersonWithRole?)?.let { artist ->
                artistName = artist.toString()
            }
            // Falls back to the creator when there is no artist, so an album with neither gets
            // null text.
            viewBinding.libraryGridSubtitleTextView.text = artistName ?: container.creator
        }
        // Blank or null text hides the subtitle. For example, an album with no artist and no
        // creator ends up GONE.
        viewBinding.libraryGridSubtitleTextView.visibility = if (viewBinding.libraryGridSubtitleTextView.text.isNullOrBlank()) View.GONE else View.VISIBLE

        // Hide these icons
        viewBinding.libraryGridExplicitTrackImageView.visibility = View.GONE
        viewBinding.libraryGridHiresImageView.visibility = View.GONE

        // Interaction icons are only shown for playable containers
        viewBinding.libraryGridInteractionImageButton.visibility = if (UpnpContainerUtils.isPlayableContainer(container)) View.VISIBLE else View.GONE
        // Both interaction buttons follow the same playable check, so they are always shown or
        // hidden together.
        viewBinding.libraryGridInteractionReducedWidthImageButton.visibility = if (UpnpContainerUtils.isPlayableContainer(container)) View.VISIBLE else View.GONE

        // Add the image - different icons for playable/non playable
        val albumArt = UpnpUtils.getAlbumArt(container)
        // One drawable serves as placeholder, error image and fallback, so a failed load looks the
        // same as missing art.
        val placeholderId = if (UpnpContainerUtils.isPlayableContainer(container)) {
            R.drawable.ic_music_folder_icon
        } else {
            R.drawable.ic_unknown_folder
        }
        // A null URI or one with empty text skips Picasso and sets the placeholder directly.
        if (albumArt != null && albumArt.toString().isNotEmpty()) {
            Picasso.get()
                .load(albumArt.toString())
                .fit()
                .centerInside()
                .placeholder(placeholderId)
                .error(placeholderId)
                .into(viewBinding.libraryGridThumbnailImageView)
        } else {
            viewBinding.libraryGridThumbnailImageView.setImageResource(placeholderId)
        }

        // Circular thumbnail is never shown for UPnP containers
        viewBinding.libraryGridCircularThumbnailGroup.visibility = View.INVISIBLE
        // Merging the button taps with long presses on the root gives one subscription, so either
        // gesture emits the same interaction event.
        viewBinding.libraryGridInteractionImageButton.clicks()
            .mergeWith(viewBinding.root.longClicks())
            .let { clicks ->
                compositeDisposable.add(
                    clicks.subscribe(
                        { interactionPublishSubject.onNext(container) },
                        { Log.logThrowable(it) }
                    )
                )
            }
        // Plain taps anywhere on the cell go to the item-clicked subject.
        viewBinding.root.clicks().let { clicks ->
            compositeDisposable.add(
                clicks.subscribe(
                    { itemClickedPublishSubject.onNext(container) },
                    { Log.logThrowable(it) }
                )
            )
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryGridBinding>) {
        super.unbind(viewHolder)
        // clear, unlike dispose, leaves the disposable reusable, so a later bind can add new
        // subscriptions.
        compositeDisposable.clear()
    }
}
