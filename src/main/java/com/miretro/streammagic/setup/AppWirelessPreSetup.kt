package com.miretro.streammagic.setup

import com.miretro.streammagic.setup.model.Model

/**
 * Written from its callers (SetupPresenter, SelectNetworkType): the instructions shown before the
 * app connects the model to Wi-Fi.
 */
class AppWirelessPreSetup(val model: Model) : SetupState {

    /**
     * Only Back is accepted here; a model or network selection throws IllegalStateException.
     */
    override fun consumeAction(action: Action): SetupState {
        return when (action) {
            is Action.Back -> SelectNetworkType(model)
            else -> throw IllegalStateException("Invalid action $action passed to state $this")
        }
    }
}
