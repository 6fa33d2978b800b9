/*
 * Fixed settings row for the remote control, whose null subtitle leaves the subtitle view hidden
 * by the base bind.
 */
package com.miretro.streammagic.home.generalsettings.listitems

import com.miretro.streammagic.R

class RemoteControlItem : GeneralSettingsListItem() {
    override val image: Int
        get() = R.drawable.ic_bluetooth_remote
    override val title: Int
        get() = R.string.general_settings_remote_control
    override val subTitle: String?
        get() = null
}
