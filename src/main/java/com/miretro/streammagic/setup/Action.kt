package com.miretro.streammagic.setup

import com.miretro.streammagic.setup.model.Model
import com.miretro.streammagic.setup.model.NetworkType

/**
 * Written from its callers (SetupPresenter, SetupState and its states): what the user did on a
 * setup screen, handed to the current SetupState to get the next one.
 */
sealed class Action {

    data class ModelSelected(val model: Model) : Action()

    data class NetworkTypeSelected(val networkType: NetworkType) : Action()

    /**
     * An object, so every Back is the same instance and is matched with is or equality.
     */
    object Back : Action()
}
