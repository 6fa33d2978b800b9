/*
 * Binds a playlist footer with four optional texts: info, an HTML description, the created date
 * and the updated date. Each view gets its text and is set to GONE when its source is null or
 * blank, so missing fields take up no space. The description is parsed as HTML, and block elements
 * are separated by single line breaks.
 */
package com.miretro.streammagic.library.qobuz.groupie

import android.view.View

import androidx.core.text.HtmlCompat

import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzPlaylistFooterBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

open class QobuzPlaylistFooterItem(
    private val created: String?,
    private val updated: String?,
    private val info: String?,
    private val description: String?
) :
    BindableItem<ItemQobuzPlaylistFooterBinding>() {

    override fun initializeViewBinding(view: View): ItemQobuzPlaylistFooterBinding {
        return ItemQobuzPlaylistFooterBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzPlaylistFooterBinding, position: Int) {
        viewBinding.qobuzFooterInfo.apply {
            text = info
            visibility = if (info.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        viewBinding.qobuzFooterDescription.apply {
            // With these flags, list items, paragraphs, divs, headings, blockquotes and lists each
            // end with one line break instead of the legacy blank line. A null description leaves
            // the text null.
            text = description?.let {
                HtmlCompat.fromHtml(
                    it,
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                    or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                )
            }
            // Visibility is checked on the raw string, not on the parsed result, so markup that
            // renders to nothing still shows the view.
            visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        viewBinding.qobuzFooterCreatedOn.apply {
            text = created
            visibility = if (created.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        viewBinding.qobuzFooterUpdatedOn.apply {
            text = updated
            visibility = if (updated.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    /**
     * This item holds no subscriptions, so only the default cleanup runs.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzPlaylistFooterBinding>) {
        super.unbind(viewHolder)
    }

    override fun getLayout() = R.layout.item_qobuz_playlist_footer
}
