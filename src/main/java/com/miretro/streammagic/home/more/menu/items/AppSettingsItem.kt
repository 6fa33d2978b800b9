/*
 * Menu row that the presenter maps to app settings, with the settings title and icon.
 */
package com.miretro.streammagic.home.more.menu.items

import com.miretro.streammagic.R

class AppSettingsItem : MoreMenuItem() {

    override val title: Int
        get() = R.string.title_activity_app_settings

    override val icon: Int
        get() = R.drawable.ic_settings
}
