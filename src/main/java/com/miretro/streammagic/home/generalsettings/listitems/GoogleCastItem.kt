/*
 * Fixed settings row with the cast icon and title; its null subtitle makes the base bind hide that
 * view.
 */
package com.miretro.streammagic.home.generalsettings.listitems

import com.miretro.streammagic.R

class GoogleCastItem : GeneralSettingsListItem() {
    override val image: Int
        get() = R.drawable.ic_input_cast
    override val title: Int
        get() = R.string.general_settings_google_cast
    override val subTitle: String?
        get() = null

}
