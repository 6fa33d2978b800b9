package com.miretro.streammagic.setup

/**
 * Written from its callers (SetupPresenter): the first setup state, the list of models to pick
 * from.
 */
class ModelList : SetupState {

    /**
     * Choosing a model is the only way forward. Any action other than these two throws
     * IllegalStateException.
     */
    override fun consumeAction(action: Action): SetupState {
        return when (action) {
            is Action.ModelSelected -> SelectNetworkType(action.model)
            // Back stays on the list; the presenter exits setup on a move to the same state class.
            is Action.Back -> ModelList()
            else -> throw IllegalStateException("Invalid action $action passed to state $this")
        }
    }
}
