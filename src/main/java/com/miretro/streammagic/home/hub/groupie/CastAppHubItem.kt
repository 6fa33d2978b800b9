/*
 * Binds one CastApp to a square card: it sets the app's icon, then labels the card with an "open"
 * or a "get" string, depending on whether the app's package is installed on the device.
 */
package com.miretro.streammagic.home.hub.groupie

import android.widget.ImageView
import android.widget.TextView
import com.miretro.streammagic.R
import com.miretro.streammagic.model.data.CastApp
import com.miretro.streammagic.utils.PackageUtils
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class CastAppHubItem(
    val app: CastApp
) : Item() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.findViewById<ImageView>(R.id.cast_app_imageView).setImageResource(app.icon)
        val packageManager = viewHolder.itemView.context.packageManager
        // packageName is a string resource id, so it is resolved to text before the install check.
        // The app name, also a resource, is formatted into the open_app or get_app string.
        if (PackageUtils.isInstalled(packageManager, viewHolder.itemView.context.getString(app.packageName))) {
            viewHolder.containerView.findViewById<TextView>(R.id.cast_app_open_get_textView).text = viewHolder.itemView.context.getString(R.string.open_app, viewHolder.itemView.context.getString(app.name))
        } else {
            viewHolder.containerView.findViewById<TextView>(R.id.cast_app_open_get_textView).text = viewHolder.itemView.context.getString(R.string.get_app, viewHolder.itemView.context.getString(app.name))
        }
    }

    override fun getLayout(): Int { return R.layout.item_cast_app_square_card }
}
