/*
 * Pairs a BasicAction with the BasicActionId that says which common action it is.
 */
package com.miretro.streammagic.library.airable.model

import com.miretro.streammagic.airable.model.BasicAction

data class BasicActionWithId(
    val basicAction: BasicAction,
    val id: BasicActionId
)
