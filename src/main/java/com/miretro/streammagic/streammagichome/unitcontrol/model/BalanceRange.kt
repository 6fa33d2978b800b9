package com.miretro.streammagic.streammagichome.unitcontrol.model

/**
 * Written from its callers (AudioController, BalancePresenter): the lowest and highest balance
 * the unit accepts, as given by the balance entry of /zone/audio/spec.
 */
data class BalanceRange(
    val min: Int,
    val max: Int
)
