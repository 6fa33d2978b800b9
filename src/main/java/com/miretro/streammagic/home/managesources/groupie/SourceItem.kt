/*
 * Groupie tile for an InputSource, using the same layout as ServiceItem: bind shows the source's
 * name and drawable and toggles the thumbnail overlay.
 */
package com.miretro.streammagic.home.managesources.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.model.data.InputSource
import com.miretro.streammagic.utils.InputSourceUtils
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_manage_sources_source.view.*

open class SourceItem(val source: InputSource) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        viewHolder.containerView.source_title_textView.text = source.name

        // Overlay appears only for sources with isUiSelectable set; otherwise GONE, taking no
        // space.
        viewHolder.containerView.source_thumbnail_imageView_overlay.visibility = if (source.isUiSelectable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewHolder.containerView.source_thumbnail_imageView.setImageResource(InputSourceUtils.getSourceDrawable(source))
    }

    override fun getLayout(): Int = R.layout.item_manage_sources_source

    override fun toString(): String {
        // Gives the name and flag, e.g. a selectable source named Tuner prints "(Tuner true)".
        return "(${source.name} ${source.isUiSelectable})"
    }
}
