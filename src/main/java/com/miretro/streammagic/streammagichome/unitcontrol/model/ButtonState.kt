/*
 * Enabled and selected flags for a button; the Boolean constructor gives an empty, all-false
 * state.
 */
package com.miretro.streammagic.streammagichome.unitcontrol.model

data class ButtonState(
    val enabled: Boolean,
    val selected: Boolean
) {
    var empty: Boolean = false

    constructor(empty: Boolean) : this(false, false) {
        this.empty = empty
    }
}
