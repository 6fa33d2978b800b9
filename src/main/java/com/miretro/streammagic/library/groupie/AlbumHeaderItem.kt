/*
 * Fills a library header with a title, an optional subtitle, an info line and an action button,
 * plus artwork in either a square or a round frame and a plain background built from the same art.
 * Button presses are forwarded as Unit to an optional subject supplied by the caller. isSquare
 * decides which artwork view is shown and which one Picasso loads into, while the other frame is
 * made invisible.
 */
package com.miretro.streammagic.library.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryAlbumHeaderBinding
import com.miretro.streammagic.home.nowplaying.NowPlayingUtils
import com.miretro.streammagic.streammagichome.unitcontrol.model.AlbumArt
import com.miretro.streammagic.utils.capitaliseWords
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class AlbumHeaderItem(
    private val title: String? = null,
    private val subtitle: String? = null,
    private val info: String? = null,
    private val artUrl: String? = null,
    private val buttonClickedPublishSubject: PublishSubject<Unit>? = null,
    private val isSquare: Boolean = true,
    private val buttonText: String? = null,
    private val defaultArtwork: Int = R.drawable.ic_no_album_library
) : BindableItem<ItemLibraryAlbumHeaderBinding>() {

    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemLibraryAlbumHeaderBinding {
        return ItemLibraryAlbumHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: ItemLibraryAlbumHeaderBinding, position: Int) {
        with(viewBinding) {
            libraryAlbumHeaderTitle.text = title
            libraryAlbumHeaderSubtitle.apply {
                visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
                text = subtitle
            }
            libraryAlbumHeaderInfoText.apply {
                visibility = if (info.isNullOrBlank()) View.GONE else View.VISIBLE
                text = info
            }
            libraryAlbumHeaderButton.apply {
                text = buttonText?.capitaliseWords()
                // Only null hides the button; unlike subtitle and info, an empty or blank
                // buttonText still shows it.
                visibility = if (buttonText == null) View.GONE else View.VISIBLE
                setOnClickListener {
                    // With no subject supplied, presses are ignored.
                    buttonClickedPublishSubject?.onNext(Unit)
                }
            }
            libraryRoundArtworkCardView.apply {
                // INVISIBLE rather than GONE keeps the unused frame in the layout's measurement.
                visibility = if (isSquare) View.INVISIBLE else View.VISIBLE
            }
            libraryAlbumHeaderSquareArtwork.apply {
                visibility = if (isSquare) View.VISIBLE else View.INVISIBLE
            }
            libraryAlbumHeaderSquareArtworkCard.apply {
                visibility = if (isSquare) View.VISIBLE else View.INVISIBLE
            }
            val imageView = if (isSquare) libraryAlbumHeaderSquareArtwork else libraryAlbumHeaderRoundArtwork
            // A null artUrl is swapped for DUMMY_ART_URL so Picasso still runs a request; when a
            // load fails, error() shows defaultArtwork.
            Picasso.get().load(artUrl ?: DUMMY_ART_URL).fit().centerInside().error(defaultArtwork).into(imageView)
            // The background is built from the same artUrl, with defaultArtwork passed as its
            // fallback.
            NowPlayingUtils.setBackgroundPlain(libraryAlbumHeaderBackgroundBlur.context, libraryAlbumHeaderBackgroundBlur, AlbumArt(artUrl, defaultArtwork))
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_library_album_header
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryAlbumHeaderBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
    }

    companion object {
        private const val DUMMY_ART_URL = "dummy"
    }
}
