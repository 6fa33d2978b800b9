/*
 * Shows one Airable Directory as a row of the shared library-track layout in a Groupie list. bind
 * fills the title, subtitle, thumbnail and the explicit and hi-res badges, and routes taps on the
 * row and on the interaction button into two optional PublishSubjects. unbind disposes those tap
 * subscriptions and clears the square thumbnail. A directory whose url is null is drawn at 0.25
 * alpha, and taps on it are not forwarded. Because row views are recycled, bind sets or resets
 * every view it touches, so nothing from an earlier item stays visible.
 */
package com.miretro.streammagic.library.airable.groupie

import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.miretro.streammagic.R
import com.miretro.streammagic.airable.model.Directory
import com.miretro.streammagic.airable.utils.AirableImageUtils
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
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
 * Both subjects are optional: when one is null, taps still reach the subscription but are dropped.
 * context is passed unchanged to AirableTextLookup.getSubTitle.
 */
class AirableDirectoryItem(private val directory: Directory,
                           private val clickedPublishSubject: PublishSubject<Directory>? = null,
                           private val interactionPublishSubject: PublishSubject<Directory>? = null,
                           private val hideImage: Boolean = false,
                           private val context: Context? = null)
    : BindableItem<ItemLibraryTrackBinding>() {

    companion object {
        const val TAG = "AirableDirectoryItem"
        private const val ALPHA_ACTIVE = 1.0f
        // Items without a URL are shown dimmed
        private const val ALPHA_INACTIVE = 0.25f
        private const val IMAGE_SIZE_PIXELS = 100
    }

    /**
     * Collects the tap subscriptions that bind creates. bind adds two subscriptions each time it
     * runs, and unbind clears all of them, so taps on a recycled view no longer emit this
     * directory.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initializeViewBinding(view: View): ItemLibraryTrackBinding {
        return ItemLibraryTrackBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_library_track
    }

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {

        Log.d(TAG, "bind ${directory.title} ${directory.id} ${directory.contains} ${directory.qualities}")

        viewBinding.titleTextView.text = directory.title
        // The same null-url test sets the alpha of the title, subtitle, thumbnail, explicit badge
        // and interaction button, so an entry that cannot be opened is dimmed as a whole.
        viewBinding.titleTextView.alpha = if (directory.url == null) ALPHA_INACTIVE else ALPHA_ACTIVE
        viewBinding.subtitleTextView.text = AirableTextLookup.getSubTitle(directory, context)
        // When the lookup returns empty text, the subtitle line is removed rather than left as a
        // blank gap.
        viewBinding.subtitleTextView.visibility = if (viewBinding.subtitleTextView.text.isNotEmpty()) VISIBLE else GONE
        viewBinding.subtitleTextView.alpha = if (directory.url == null) ALPHA_INACTIVE else ALPHA_ACTIVE
        viewBinding.runtimeTextView.visibility = GONE
        viewBinding.trackNumberTextView.visibility = GONE

        // GONE on both thumbnail containers takes them out of the layout, so the text moves up
        // into their space.
        if (hideImage) {
            viewBinding.thumbnailCardView.visibility = GONE
            viewBinding.circularThumbnailGroup.visibility = GONE
        } else {
            viewBinding.thumbnailImageView.visibility = VISIBLE
            val imageLookup = AirableIconLookup.get(directory)
            val url = AirableImageUtils.getSquareImage(images = directory.images,
                                                       minSize = IMAGE_SIZE_PIXELS)

            // Artists use the circular frame and every other directory uses the square card. For
            // example, an artist with an image URL loads into circularThumbnailImageView, the
            // square view is emptied, and the card becomes INVISIBLE.
            val isCircular = AirableUtils.isArtist(directory)

            viewBinding.circularThumbnailGroup.visibility = if (isCircular) VISIBLE else GONE
            val view = (if (isCircular) viewBinding.circularThumbnailImageView else viewBinding.thumbnailImageView)

            // Picasso neither reads nor writes its memory cache for these images, and the lookup
            // icon serves as both placeholder and error image. When there is no URL, any pending
            // request on the view is cancelled first, so a late load from an earlier bind cannot
            // replace the icon.
            if (!url.isNullOrBlank()) Picasso.get().load(url).fit().centerInside().placeholder(imageLookup).error(imageLookup).memoryPolicy(
                MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(view)
            else { Picasso.get().cancelRequest(view); view.setImageResource(imageLookup) }
            view.alpha = if (directory.url == null) ALPHA_INACTIVE else ALPHA_ACTIVE

            // The frame that is not in use is emptied, so a recycled row never keeps an old
            // picture in it.
            val viewOff = (if (isCircular) viewBinding.thumbnailImageView else viewBinding.circularThumbnailImageView)
            viewOff.setImageResource(0)
            // INVISIBLE, unlike GONE, keeps the square card's space in the layout while the
            // circular frame is shown.
            viewBinding.thumbnailCardView.visibility = if (isCircular) INVISIBLE else VISIBLE
        }

        viewBinding.explicitTrackImageView.visibility = if (directory.explicit == true) VISIBLE else GONE
        viewBinding.explicitTrackImageView.alpha = if (directory.url == null) ALPHA_INACTIVE else ALPHA_ACTIVE

        // The hi-res badge depends on the service: TIDAL shows it when qualities.max is true,
        // QOBUZ when qualities.highres is true, and any other service never shows it. A null
        // qualities hides the badge.
        val serviceId = AirableId.fromList(directory.id).serviceId
        viewBinding.hiresImageView.setImageResource(when (serviceId) {
            AirableServiceId.TIDAL -> R.drawable.ic_tidal_max
            AirableServiceId.QOBUZ -> R.drawable.ic_qobuz_hi_res_logo
            else -> R.drawable.ic_qobuz_hi_res_logo
        })
        viewBinding.hiresImageView.visibility = when (serviceId) {
            AirableServiceId.TIDAL -> if (directory.qualities?.max == true) VISIBLE else GONE
            AirableServiceId.QOBUZ -> if (directory.qualities?.highres == true) VISIBLE else GONE
            else -> GONE
        }

        // The button is shown only for directories AirableUtils reports as interactable, and it is
        // dimmed when the url is null.
        viewBinding.interactionImageButton.visibility = if (!AirableUtils.isInteractable(directory)) GONE else VISIBLE
        viewBinding.interactionImageButton.alpha = if (directory.url != null) ALPHA_ACTIVE else ALPHA_INACTIVE
        val interactionImageButton = viewBinding.interactionImageButton
        // Taps are forwarded only when the url is non-null, so a dimmed row swallows them. Errors
        // from the tap stream are logged, not thrown.
        compositeDisposable.add(interactionImageButton.clicks().subscribe(
            {
                if (directory.url != null) interactionPublishSubject?.onNext(directory)
            }, { Log.logThrowable(it) }
        ))

        val libraryTrackContainer = viewBinding.libraryTrackContainer
        compositeDisposable.add(libraryTrackContainer.clicks().subscribe(
            {
                if (directory.url != null) clickedPublishSubject?.onNext(directory)
            }, { Log.logThrowable(it) }
        ))
    }

    /**
     * The subscriptions are disposed before the holder is reused. The square image is then blanked
     * and its Picasso request cancelled, so a pending load cannot appear in the next row bound to
     * this view.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemLibraryTrackBinding>) {
        super.unbind(viewHolder)
        compositeDisposable.clear()
        val viewBinding = viewHolder.binding
        viewBinding?.let { binding ->
            binding.thumbnailImageView.setImageResource(0)
            Picasso.get().cancelRequest(binding.thumbnailImageView)
        }
    }
}
