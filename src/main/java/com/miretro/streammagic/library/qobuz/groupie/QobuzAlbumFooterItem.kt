/*
 * Renders the footer under a Qobuz album. It shows artist, track count, label and sample-rate
 * strings that the caller has already formatted, along with a hi-res or plain album icon, a genre
 * chip, the release date and an HTML description. Every album field is read null-safely. A null
 * album therefore gives an empty date-free footer with the chip group and description hidden and
 * the plain album icon shown.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import androidx.core.text.HtmlCompat

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzAlbumFooterBinding
import com.miretro.streammagic.qobuz.model.QobuzAlbum
import com.google.android.material.chip.Chip
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import java.text.DateFormat

class QobuzAlbumFooterItem(private val album: QobuzAlbum?,
                           private val releaseArtistString: String?,
                           private val trackCountString: String?,
                           private val releaseLabelString: String?,
                           private val sampleRateString: String?) : BindableItem<ItemQobuzAlbumFooterBinding>() {

    override fun initializeViewBinding(view: View): ItemQobuzAlbumFooterBinding {
        return ItemQobuzAlbumFooterBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzAlbumFooterBinding, position: Int) {
        viewBinding.qobuzFooterReleaseArtist.text = releaseArtistString
        viewBinding.qobuzFooterTrackCount.text = trackCountString
        viewBinding.qobuzFooterReleaseLabel.text = releaseLabelString
        // Comparing with true makes a null album, or a false flag, fall back to the plain album
        // icon.
        viewBinding.hiresImageView.setImageResource(if (album?.hiresStreamable == true) R.drawable.ic_qobuz_hi_res_logo else R.drawable.ic_qobuz_album)
        viewBinding.qobuzFooterSampleRate.text = sampleRateString
        val qobuzFooterChipGroup = viewBinding.qobuzFooterChipGroup
        // The chip group shows only when a genre name exists, and its chip is replaced on every
        // bind.
        qobuzFooterChipGroup.visibility = if (!album?.genre?.name.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The chip is built even when the group is hidden, and a missing genre gives it empty
        // text.
        val chip = Chip(qobuzFooterChipGroup.context)
        chip.text = album?.genre?.name ?: ""
        chip.setChipBackgroundColorResource(R.color.color_surface)
        // Earlier chips are removed before the new one is added, so a rebound view holds a single
        // chip.
        qobuzFooterChipGroup.removeAllViews()
        qobuzFooterChipGroup.addView(chip)
        // The date is set only when releasedAt exists. For example, 1,600,000,000 seconds becomes
        // 1,600,000,000,000 ms and is then formatted in the default locale's date style.
        album?.releasedAt?.let { releaseDate ->
            // releasedAt is in seconds
            viewBinding.qobuzFooterReleaseDate.text = DateFormat.getDateInstance().format(releaseDate.toLong() * 1000)
        }
        val qobuzFooterDescription = viewBinding.qobuzFooterDescription
        // A missing description becomes an empty string, so fromHtml always gets a non-null input.
        val description = album?.description ?: ""
        // Legacy mode turns HTML tags into styled spans in the text view.
        qobuzFooterDescription.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Visibility is decided on the raw string rather than on the rendered text, so a blank or
        // missing description hides the view.
        qobuzFooterDescription.visibility = if (description.isNotBlank()) View.VISIBLE else View.GONE
    }

    /**
     * Only delegates to the base class, because bind starts no image load or subscription that
     * would need releasing.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzAlbumFooterBinding>) {
        super.unbind(viewHolder)
    }

    override fun getLayout() = R.layout.item_qobuz_album_footer
}
