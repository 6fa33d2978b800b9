/*
 * A setup step that maps each user action to the next step.
 */
package com.miretro.streammagic.setup

interface SetupState {

    fun consumeAction(action: Action): SetupState
}
