/*
 * Mutable bundle describing one item to enqueue, with its action taken from a menu item.
 */
package com.miretro.streammagic.library.upnp.model

import android.view.MenuItem

import com.miretro.streammagic.library.LibraryUtils
import com.miretro.streammagic.smoip.model.request.QueueAddRequest

class UPNPEnqueueItem(menuItem: MenuItem, title: String, didlxml: String, serverUDN: String, playFromId: String?) {
    /**
     * The action is looked up once from the menu item's id at construction, and later changes to
     * the menu item do not update it.
     */
    var action: QueueAddRequest.Action = LibraryUtils.getAddAction(menuItem.itemId)
    var title: String = title
    var didlxml: String = didlxml
    var serverUDN: String = serverUDN
    var playFromId: String? = playFromId
}
