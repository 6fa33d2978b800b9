/*
 * Pairs a unit with the drawable resource for its button; both fields are mutable.
 */
package com.miretro.streammagic.home.hub.model

import androidx.annotation.DrawableRes
import com.miretro.streammagic.model.data.SMoIPUnit

data class UnitButton(
    var unit: SMoIPUnit,
    @DrawableRes var buttonResId: Int
)
