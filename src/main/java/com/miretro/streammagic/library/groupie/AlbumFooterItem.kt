/*
 * Renders an album's footer metadata from nullable constructor values: each text field is shown
 * only when non-blank, genres become chips, and the description is parsed as HTML with clickable
 * links. All state comes from the constructor, so each bind rebuilds the view's content from
 * scratch, which matters because the view may have been bound to another footer before.
 */
package com.miretro.streammagic.library.groupie

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzAlbumFooterBinding
import com.miretro.streammagic.library.airable.utils.AirableLinkMovementMethod
import com.google.android.material.chip.Chip
import com.xwray.groupie.viewbinding.BindableItem
import io.reactivex.subjects.PublishSubject

class AlbumFooterItem(
    private val artist: String? = null,
    private val label: String? = null,
    private val duration: String? = null,
    private val genres: List<String>? = null,
    private val date: String? = null,
    private val description: String? = null,
    private val copyright: String? = null,
    private val linkClickedPublishSubject: PublishSubject<String>? = null
) : BindableItem<ItemQobuzAlbumFooterBinding>() {

    override fun initializeViewBinding(view: View): ItemQobuzAlbumFooterBinding {
        return ItemQobuzAlbumFooterBinding.bind(view)
    }

    override fun bind(binding: ItemQobuzAlbumFooterBinding, position: Int) {
        with(binding) {
            setText(artist, qobuzFooterReleaseArtist)
            setText(duration, qobuzFooterTrackCount)
            setText(label, qobuzFooterReleaseLabel)
            setTextHtml(description, qobuzFooterDescription)
            setText(date, qobuzFooterReleaseDate)
            // The hi-res badge and the sample-rate line are hidden on every bind of this item,
            // whatever the data.
            hiresImageView.visibility = View.GONE
            qobuzFooterSampleRate.visibility = View.GONE
            qobuzCopyright.visibility = if (copyright.isNullOrBlank()) View.GONE else View.VISIBLE
            qobuzCopyright.text = copyright
            qobuzFooterChipGroup.visibility = if (genres.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Clearing first stops chips from an earlier bind of a recycled view from piling up;
            // for example, genres [Jazz, Soul] leaves exactly two chips after each bind.
            qobuzFooterChipGroup.removeAllViews()
            genres?.forEach {
                Chip(qobuzFooterChipGroup.context).apply {
                    typeface = ResourcesCompat.getFont(context, R.font.ca_font_family)
                    text = it
                    setChipBackgroundColorResource(R.color.color_surface)
                    qobuzFooterChipGroup.addView(this)
                }
            }
        }
    }

    /**
     * Null-safe on the view; a null, empty or whitespace-only title hides the view, but the text
     * is still assigned.
     */
    private fun setText(title: String?, view: TextView?) {
        view?.apply {
            text = title
            visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun setTextHtml(title: String?, view: TextView?) {
        if (view != null) {
            view.text = HtmlCompat.fromHtml(title.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Visibility follows the raw string, not the parsed result, so markup that renders as
            // nothing still leaves the view visible.
            view.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
            // Link clicks go through AirableLinkMovementMethod, which is handed the optional
            // subject given to this item.
            view.movementMethod = AirableLinkMovementMethod(linkClickedPublishSubject)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_qobuz_album_footer
    }
}
