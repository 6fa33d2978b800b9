/*
 * Pairs the next setup state with an optional command, none by default.
 */
package com.miretro.streammagic.setup

data class StateChange(val newState: SetupState, val command: Command? = null)
