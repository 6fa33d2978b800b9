/*
 * Supplies menu resources for the add-to-presets action. The action is offered only when the
 * associated unit reports queue-add-to-presets support.
 */
package com.miretro.streammagic.library.utils

import androidx.annotation.MenuRes
import com.miretro.streammagic.R
import com.miretro.streammagic.streammagichome.StreamMagicHome

object LibraryMenuUtils {

    @MenuRes
    fun addToPresetsMenuIds(): IntArray {
        // A missing unit compares as null, not true, so it gets an empty array.
        if (StreamMagicHome.associatedUnit.getUnit()?.isQueueAddToPresetsAvailable() == true) {
            return intArrayOf(R.menu.add_to_presets)
        }
        return intArrayOf()
    }
}
