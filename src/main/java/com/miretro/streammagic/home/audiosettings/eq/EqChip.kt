/*
 * A Material chip bound to an EqPreset, labelled once at construction; reassigning eqPreset later
 * leaves the text unchanged.
 */
package com.miretro.streammagic.home.audiosettings.eq

import android.content.Context

import com.miretro.streammagic.home.audiosettings.eq.model.EqPreset
import com.google.android.material.chip.Chip

class EqChip(context: Context, var eqPreset: EqPreset) : Chip(context) {

    init {
        text = eqPreset.toDisplayString(context)
    }

}
