/*
 * A Groupie list row that renders HTML details text and reports link taps. bind installs a link
 * movement method tied to the optional subject, then sets the parsed HTML as the text. Both
 * constructor arguments default to null, so a row can be built with no text and no link listener.
 */
package com.miretro.streammagic.library.qobuz.tracks.groupie

import android.view.View
import androidx.core.text.HtmlCompat
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzTrackDetailsTextBinding
import com.miretro.streammagic.library.airable.utils.AirableLinkMovementMethod
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.subjects.PublishSubject

class TrackDetailsTextItem(private val detailsText: String? = null, private val linkClickedPublishSubject: PublishSubject<String>? = null) : BindableItem<ItemQobuzTrackDetailsTextBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_qobuz_track_details_text
    }

    override fun initializeViewBinding(view: View): ItemQobuzTrackDetailsTextBinding {
        return ItemQobuzTrackDetailsTextBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzTrackDetailsTextBinding, position: Int) {
        viewBinding.qobuzTextTextView.apply {
            // Link clicks are forwarded to the subject
            movementMethod = AirableLinkMovementMethod(linkClickedPublishSubject)

            // A null detailsText is rendered as an empty string, so the row ends up blank and not
            // null. Legacy mode puts block elements such as paragraphs on separate lines.
            text = HtmlCompat.fromHtml(detailsText ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemQobuzTrackDetailsTextBinding>) {
        super.unbind(viewHolder)
    }

}
