package com.miretro.streammagic.setup

import com.miretro.streammagic.setup.model.Model

/**
 * Written from its callers (SetupPresenter, SelectNetworkType): the Ethernet instructions step.
 */
class EthernetSetup(val model: Model) : SetupState {

    /**
     * Back returns to the network type choice for the same model. Any other action throws.
     */
    override fun consumeAction(action: Action): SetupState {
        return when (action) {
            is Action.Back -> SelectNetworkType(model)
            else -> throw IllegalStateException("Invalid action $action passed to state $this")
        }
    }
}
