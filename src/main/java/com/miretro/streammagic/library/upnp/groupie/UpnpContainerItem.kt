/*
 * Binds a UPnP container as a list row, reusing the track-row layout. Only the title is shown; the
 * subtitle and interaction button are hidden. Art is loaded by Picasso, with the unknown-folder
 * icon as placeholder, error image and fallback. Taps send the container to the item-clicked
 * subject and long presses send it to the interaction subject. Both subscriptions sit in one
 * CompositeDisposable that unbind clears. startPadding decides whether the leading spacer is
 * visible; it defaults to hidden.
 */
package com.miretro.streammagic.library.upnp.groupie

import android.view.View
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
import org.fourthline.cling.support.model.container.Container

/**
 * Model used to display a UPnP [Container] as a list row
 */
class UpnpContainerItem(
    val container: Container,
    private val itemClickedPublishSubject: PublishSubject<Container>,
    private val interactionPublishSubject: PublishSubject<Container>,
    private val startPadding: Boolean = false
) :
    BindableItem<ItemLibraryTrackBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun getLayout() = R.layout.item_library_track

    override fun initializeViewBinding(view: View): ItemLibraryTrackBinding {
        return ItemLibraryTrackBinding.bind(view)
    }

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {
        // Set on every bind, so a recycled row never keeps a previous item's padding state.
        viewBinding.libraryTrackPaddingStart.visibility = if (startPadding) View.VISIBLE else View.GONE

        viewBinding.titleTextView.text = container.title
        viewBinding.subtitleTextView.visibility = View.GONE
        viewBinding.interactionImageButton.visibility = View.GONE

        // Display container images
        val albumArt = UpnpUtils.getAlbumArt(container)
        // A null URI or one with empty text skips the network load and shows the unknown-folder
        // icon directly.
        if (albumArt != null && albumArt.toString().isNotEmpty()) {
            Picasso.get()
                .load(albumArt.toString())
                .fit()
                .centerInside()
                .placeholder(R.drawable.ic_unknown_folder)
                .error(R.drawable.ic_unknown_folder)
                .into(viewBinding.thumbnailImageView)
        } else {
            viewBinding.thumbnailImageView.setImageResource(R.drawable.ic_unknown_folder)
        }

        // With the interaction button hidden above, a long press is the only way to reach the
        // interaction subject.
        viewBinding.root.longClicks().let { clicks ->
            compositeDisposable.add(
                clicks.subscribe(
                    { interactionPublishSubject.onNext(container) },
                    { Log.logThrowable(it) }
                )
            )
        }

        viewBinding.root.clicks().let { clicks ->
            compositeDisposable.add(
                clicks.subscribe(
                    { itemClickedPublishSubject.onNext(container) },
                    { Log.logThrowable(it) }
                )
            )
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)
        // Clearing rather than disposing lets the same disposable accept new subscriptions when
        // the item is bound again.
        compositeDisposable.clear()
    }
}
