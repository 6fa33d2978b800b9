/*
 * Groupie tile for a Service in the manage-sources grid: bind sets its name and drawable through
 * ServiceUtils and shows or hides an overlay on the thumbnail depending on the service's
 * visibility flag.
 */
package com.miretro.streammagic.home.managesources.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.utils.ServiceUtils
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_manage_sources_source.view.*

open class ServiceItem(val service: Service) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        viewHolder.containerView.source_title_textView.text = ServiceUtils.getName(service)

        // GONE rather than INVISIBLE, so a hidden overlay takes no layout space; shown only while
        // isAppVisible is true.
        viewHolder.containerView.source_thumbnail_imageView_overlay.visibility = if (service.isAppVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewHolder.containerView.source_thumbnail_imageView.setImageResource(ServiceUtils.getDrawable(service))
    }

    override fun getLayout(): Int = R.layout.item_manage_sources_source

    // Delegates to the Service's own string form.
    override fun toString(): String {
        return "${service}"
    }
}
