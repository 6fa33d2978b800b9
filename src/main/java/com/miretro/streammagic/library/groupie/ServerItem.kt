/*
 * Displays one UPnP server as a list row with its name, its device details and a fixed server
 * icon. Identity and equality both depend only on the wrapped DeviceDisplay. During diffing,
 * Groupie therefore treats two ServerItems that hold equal servers as the same row with unchanged
 * content.
 */
package com.miretro.streammagic.library.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemUpnpServerBinding
import com.miretro.streammagic.library.upnp.model.DeviceDisplay
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class ServerItem(val server: DeviceDisplay) : BindableItem<ItemUpnpServerBinding>() {

    override fun getLayout(): Int = R.layout.item_upnp_server

    override fun bind(viewBinding: ItemUpnpServerBinding, position: Int) {
        // The displayed name is whatever DeviceDisplay.toString returns.
        viewBinding.upnpServerNameTextview.text = server.toString()
        viewBinding.upnpServerDetailsTextview.text = server.device.displayString
        viewBinding.upnpServerIconImageview.setImageResource(R.drawable.ic_upnp_server)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemUpnpServerBinding>) {
        super.unbind(viewHolder)
    }

    /**
     * Groupie's diff uses this to decide whether two items are the same row, and here that depends
     * only on equal servers.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is ServerItem) other.server == server else false
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ServerItem)
            other.server == server
        else
            false
    }

    /**
     * Hashes the server alone, to stay consistent with equals, which also compares only the
     * server.
     */
    override fun hashCode(): Int {
        return server.hashCode()
    }

    override fun initializeViewBinding(view: View) = ItemUpnpServerBinding.bind(view)

}
