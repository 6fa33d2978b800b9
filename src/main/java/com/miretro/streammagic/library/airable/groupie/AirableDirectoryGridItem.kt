package com.miretro.streammagic.library.airable.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.utils.AirableImageUtils
import com.miretro.streammagic.databinding.ItemLibraryGridBinding
import com.miretro.streammagic.library.airable.model.AirableId
import com.miretro.streammagic.library.airable.model.AirableServiceId
import com.miretro.streammagic.library.airable.utils.AirableIconLookup
import com.miretro.streammagic.library.airable.utils.AirableTextLookup
import com.miretro.streammagic.library.airable.utils.AirableUtils
import com.miretro.streammagic.utils.Log
import com.jakewharton.rxbinding3.view.clicks
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Grid cell for an Airable directory; a directory with no URL is drawn at 25% alpha and its taps
 * are ignored.
 */
class AirableDirectoryGridItem(
    private val directory: Directory,
    private val clickedPublishSubject: PublishSubject<Directory>? = null,
    private val interactionPublishSubject: PublishSubject<Directory>? = null,
) : BindableItem<ItemLibraryGridBinding?>() {
    companion object {
        const val MIN_IMAGE_SIZE = 200
    }

    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemLibraryGridBinding {
        // Set up the grid item binding
        val viewBinding = ItemLibraryGridBinding.bind(view)

        return viewBinding
    }

    /**
     * Every view is set on each bind, because recycled views keep the state left by the previous
     * item.
     */
    override fun bind(viewBinding: ItemLibraryGridBinding, position: Int) {
        // Album/tracks path is 'disabled' unless we have a URL
        val urlAlpha = if (directory.url != null) 1.0f else 0.25f
        // Display directory title
        viewBinding.libraryGridTitleTextView
            .apply {
                text = directory.title
                alpha = urlAlpha
            }
        // Display subtitle text for directory (e.g. album or playlist)
        viewBinding.libraryGridSubtitleTextView
            .apply {
                text = AirableTextLookup.getSubTitle(directory)
                // Hidden when the subtitle text is empty so it takes no space.
                visibility = if (viewBinding.libraryGridSubtitleTextView.text.isEmpty()) View.GONE else View.VISIBLE
                alpha = urlAlpha
            }
        // Get the icon to use if we cannot get artwork (e.g. people artist or album actual artwork absent)
        val fallbackIconImageResId = AirableIconLookup.get(directory)
        // Get the artwork square image URL if exists
        val imageUrl = AirableImageUtils.getSquareImage(directory.images, minSize = MIN_IMAGE_SIZE)
        // Get the corresponding image view (either circular one or regular one) to draw in
        val isArtist = AirableUtils.isArtist(directory)
        val imageView = if (isArtist) viewBinding.libraryGridCircularThumbnailImageView else viewBinding.libraryGridThumbnailImageView

        // Set image resource if URL or show fallback
        viewBinding.libraryGridCircularThumbnailGroup.visibility = if (isArtist) View.VISIBLE else View.INVISIBLE
        // With a null or blank URL the fallback icon is set directly rather than through Picasso.
        if (!imageUrl.isNullOrBlank()) {
            Picasso
                .get()
                .load(imageUrl)
                .fit()
                .centerInside()
                .placeholder(fallbackIconImageResId)
                .error(fallbackIconImageResId)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView)
        } else {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageResource(fallbackIconImageResId)
        }
        imageView.alpha = urlAlpha
        // Clear the other image type if one exists (required for when View recycled by grid system)
        viewBinding.libraryGridThumbnailCardView.visibility = if (isArtist) View.INVISIBLE else View.VISIBLE
        // The image view not used by this item is cleared, so a recycled cell does not show the
        // previous item's artwork.
        val clearImageView = if (isArtist) viewBinding.libraryGridThumbnailImageView else viewBinding.libraryGridCircularThumbnailImageView

        clearImageView.setImageResource(0)
        // Display explicit image if available
        viewBinding.libraryGridExplicitTrackImageView
            .apply {
                visibility = if (directory.explicit == true) View.VISIBLE else View.GONE
                alpha = urlAlpha
            }
        // Display hi-res image if available
        val airableServiceId = AirableId.fromList(directory.id).serviceId
        // Only TIDAL gets its own badge; every other service, including unknown ones, uses the
        // Qobuz badge, which is shown only for QOBUZ.
        val hiResImageImageResId = when (airableServiceId) {
            AirableServiceId.TIDAL -> R.drawable.ic_tidal_max
            else -> R.drawable.ic_qobuz_hi_res_logo
        }
        viewBinding.libraryGridHiresImageView
            .apply {
                setImageResource(hiResImageImageResId)
                visibility = when (airableServiceId) {
                    // For TIDAL the badge follows qualities.max, for QOBUZ qualities.highres; a
                    // null qualities hides it.
                    AirableServiceId.TIDAL -> if (directory.qualities?.max == true) View.VISIBLE else View.GONE
                    AirableServiceId.QOBUZ -> if (directory.qualities?.highres == true) View.VISIBLE else View.GONE
                    else -> View.GONE
                }
            }
        // Display (and set the reaction to clicks) for interaction button(s) as up to directory (hidden if none exist)
        viewBinding.libraryGridInteractionImageButton.visibility = if (AirableUtils.isInteractable(directory)) View.VISIBLE else View.GONE
        viewBinding.libraryGridInteractionReducedWidthImageButton.apply {
            alpha = urlAlpha
        }
        // The interaction button's visibility follows isInteractable, but a tap only emits when
        // the directory has a URL.
        compositeDisposable.add(viewBinding.libraryGridInteractionImageButton
            .clicks()
            .subscribe(
                {
                    if (directory.url != null) {
                        interactionPublishSubject?.onNext(directory)
                    }
                },
                {
                    Log.logThrowable(it)
                }
            ))
        // Trap whole view clicks (not on interaction button)
        compositeDisposable.add(viewBinding.libraryGridContainer
            .clicks()
            .subscribe(
                {
                    if (directory.url != null) {
                        clickedPublishSubject?.onNext(directory)
                    }
                },
                {
                    Log.logThrowable(it)
                }
            ))
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryGridBinding?>) {
        super.unbind(viewHolder)

        // Removes both click subscriptions added in bind, so taps on a recycled view do not emit
        // the old directory.
        compositeDisposable.clear()
    }

    override fun getLayout(): Int = R.layout.item_library_grid
}
