package com.miretro.streammagic.home.hub.whatsnew

import android.graphics.Typeface
import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.data.whatsnew.model.WhatsNewArticle
import com.miretro.streammagic.databinding.ItemWhatsNewBinding
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Written from its caller (WhatsNewFragment) and ItemWhatsNewBinding: one article with its title,
 * subtitle and thumbnail; the title of an unread article is shown in bold.
 */
class WhatsNewItem(val article: WhatsNewArticle) : BindableItem<ItemWhatsNewBinding>() {

    /**
     * Items start unread, so a new item is bold until setIsRead(true).
     */
    private var isRead = false

    /**
     * Rebinds the row only when the read state changes.
     */
    fun setIsRead(read: Boolean) {
        if (isRead != read) {
            isRead = read
            // Only a real change triggers notifyChanged, so repeated calls with the same state
            // cause no rebind.
            notifyChanged()
        }
    }

    override fun initializeViewBinding(view: View) = ItemWhatsNewBinding.bind(view)

    override fun bind(viewBinding: ItemWhatsNewBinding, position: Int) {
        with(viewBinding) {
            whatsNewTitleTextView.text = article.title
            // The weight is set in both states because rows are recycled, and a reused bold row
            // must be reset.
            whatsNewTitleTextView.setTypeface(null, if (isRead) Typeface.NORMAL else Typeface.BOLD)
            whatsNewSubtitleTextView.text = article.subtitle
            // An article without a thumbnail hides the thumbnail group instead of an empty image.
            if (article.thumbnail.isNullOrEmpty()) {
                whatsNewThumbnailGroup.visibility = View.GONE
                // The image is cleared so a recycled row shows nothing from an earlier article.
                whatsNewThumbnailImageView.setImageDrawable(null)
            } else {
                whatsNewThumbnailGroup.visibility = View.VISIBLE
                // fit() waits for the view's measured size and scales to it; centerCrop fills the
                // view and crops the overflow.
                Picasso.get()
                    .load(article.thumbnail)
                    .fit().centerCrop()
                    .into(whatsNewThumbnailImageView)
            }
        }
    }

    override fun getLayout() = R.layout.item_whats_new
}
