/*
 * Wireless setup step done on the unit. Back returns to network type selection for the same model,
 * and any other action throws IllegalStateException.
 */
package com.miretro.streammagic.setup

import com.miretro.streammagic.setup.model.Model

open class UnitWirelessSetup(val model: Model) : SetupState {

    override fun consumeAction(action: Action): SetupState {
        return when (action) {
            is Action.Back -> {
                SelectNetworkType(model)
            }
            else -> throw IllegalStateException("Invalid action $action passed to state $this")
        }
    }
}
