package com.miretro.streammagic.setup

import com.miretro.streammagic.setup.model.Model

/**
 * Written from its callers (SetupModelsListFragment, SetupPresenter.View): the host of the model
 * list must implement this; it is checked in onAttach.
 */
interface IModelSelectedListener {
    /**
     * SetupActivity passes the model on to the presenter's model selection stream.
     */
    fun modelSelected(model: Model)
}
