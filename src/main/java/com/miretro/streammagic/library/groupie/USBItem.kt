/*
 * Groupie list row that shows a DeviceDisplay server as a USB source, with its text, model name
 * and a fixed USB icon. The wrapped server is the only thing that identity, equality and hashing
 * depend on, so the three always agree.
 */
package com.miretro.streammagic.library.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemServiceBinding
import com.miretro.streammagic.library.upnp.model.DeviceDisplay
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class USBItem(
    val server: DeviceDisplay
    ) : BindableItem<ItemServiceBinding>() {
    override fun initializeViewBinding(view: View): ItemServiceBinding = ItemServiceBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_service

    override fun bind(viewBinding: ItemServiceBinding, position: Int) {
        // The title is whatever DeviceDisplay.toString() gives, so changing that method changes
        // this row's text.
        viewBinding.upnpServerNameTextview.text = server.toString()
        viewBinding.upnpServerDetailsTextview.text = server.device.details.modelDetails.modelName
        viewBinding.upnpServerIconImageview.setImageResource(R.drawable.ic_input_usb)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemServiceBinding>) {
        super.unbind(viewHolder)
    }

    /**
     * Matches equals, so a row counts as the same item, and as unchanged, only when it wraps an
     * equal server.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is USBItem) {
            other.server == server
        } else {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is USBItem) {
            other.server == server
        } else {
            false
        }
    }

    /**
     * Hashes the same field that equals compares, which keeps equal items in the same hash bucket.
     */
    override fun hashCode(): Int {
        return server.hashCode()
    }

    override fun toString(): String {
        return "USBItem(server=$server)"
    }


}
