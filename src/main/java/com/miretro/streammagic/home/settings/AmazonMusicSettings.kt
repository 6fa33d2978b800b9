/*
 * Property keeps no value here; each get and set goes straight to SharedPrefs.
 */
package com.miretro.streammagic.home.settings

import com.miretro.streammagic.utils.SharedPrefs

object AmazonMusicSettings {

    var blockExplicit : Boolean
        get() { return SharedPrefs.amazonBlockExplicit }
        set(x) { SharedPrefs.amazonBlockExplicit = x }

}
