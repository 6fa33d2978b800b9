/*
 * Menu row that the presenter maps to contact support, with its title and icon.
 */
package com.miretro.streammagic.home.more.menu.items

import com.miretro.streammagic.R

class SupportItem : MoreMenuItem() {
    override val icon: Int
        get() = R.drawable.ic_contact_support

    override val title: Int
        get() = R.string.contact_support
}
