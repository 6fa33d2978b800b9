/*
 * Groupie list row that holds no data of its own. bind only attaches the supplied click listener
 * to its one button, and getLayout names the layout Groupie inflates for the row.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import com.miretro.streammagic.R
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_listening_on_no_device.view.*

class ListeningOnNoDeviceItem(private val listener: View.OnClickListener) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.containerView.listening_on_no_device_button.setOnClickListener(listener)
    }

    override fun getLayout(): Int {
        return R.layout.item_listening_on_no_device
    }
}
