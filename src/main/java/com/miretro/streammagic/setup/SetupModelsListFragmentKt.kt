package com.miretro.streammagic.setup

/**
 * Bundle key that newInstance writes and onCreate reads for the model list.
 */
const val MODELS = "setup_models_list"
