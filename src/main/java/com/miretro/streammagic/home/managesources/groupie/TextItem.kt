/*
 * Groupie row that shows a string resource rendered as HTML, with links in it made tappable.
 */
package com.miretro.streammagic.home.managesources.groupie

import android.text.method.LinkMovementMethod
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.miretro.streammagic.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_text.view.*

class TextItem(@StringRes val stringResId: Int) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Legacy mode parses the markup in the resource, turning tags such as links into spans.
        viewHolder.containerView.text.text = HtmlCompat.fromHtml(
            viewHolder.itemView.context.getString(stringResId),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Without a link movement method, link spans render but do not respond to taps.
        viewHolder.containerView.text.movementMethod = LinkMovementMethod()
    }

    override fun getLayout(): Int = R.layout.item_text
}
