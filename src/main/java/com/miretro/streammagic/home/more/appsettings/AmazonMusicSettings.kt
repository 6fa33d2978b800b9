/*
 * Exposes the Amazon Music explicit-content block as a property that reads and writes SharedPrefs
 * directly.
 */
package com.miretro.streammagic.home.more.appsettings

import com.miretro.streammagic.utils.SharedPrefs

object AmazonMusicSettings {

    var blockExplicit: Boolean
        get() = SharedPrefs.getAmazonBlockExplicit()
        set(value) {
            SharedPrefs.setAmazonBlockExplicit(value)
        }

}
