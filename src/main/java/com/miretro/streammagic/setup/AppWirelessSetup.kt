package com.miretro.streammagic.setup

import com.miretro.streammagic.setup.model.Model

/**
 * Written from its callers (SetupPresenter): the app connecting the model to Wi-Fi, which follows
 * AppWirelessPreSetup.
 */
class AppWirelessSetup(val model: Model) : SetupState {

    /**
     * Back returns to the instructions, not the network choice. Anything else throws
     * IllegalStateException.
     */
    override fun consumeAction(action: Action): SetupState {
        return when (action) {
            is Action.Back -> AppWirelessPreSetup(model)
            else -> throw IllegalStateException("Invalid action $action passed to state $this")
        }
    }
}
