/*
 * Repeat button state: whether it is enabled, plus the current repeat mode.
 */
package com.miretro.streammagic.streammagichome.unitcontrol.model

import com.miretro.streammagic.smoip.model.ModeRepeat

data class RepeatButtonState(
    val enabled: Boolean,
    val modeRepeat: ModeRepeat
)
