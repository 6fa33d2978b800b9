/*
 * Fixed settings row with the AirPlay icon and title; its null subtitle makes the base bind hide
 * that view.
 */
package com.miretro.streammagic.home.generalsettings.listitems

import com.miretro.streammagic.R

class AirplayItem : GeneralSettingsListItem() {
    override val image: Int
        get() = R.drawable.ic_input_airplay
    override val title: Int
        get() = R.string.general_settings_airplay_name
    override val subTitle: String?
        get() = null
}
