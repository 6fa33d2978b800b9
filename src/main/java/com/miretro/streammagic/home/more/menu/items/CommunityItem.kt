/*
 * Menu row that the presenter maps to the community screen, with its own title and icon.
 */
package com.miretro.streammagic.home.more.menu.items

import com.miretro.streammagic.R

class CommunityItem : MoreMenuItem() {
    override val icon: Int
        get() = R.drawable.ic_community

    override val title: Int
        get() = R.string.community_title
}
