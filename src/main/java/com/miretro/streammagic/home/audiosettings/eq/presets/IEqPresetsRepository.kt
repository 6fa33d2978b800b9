/*
 * Declares the EQ preset store's API: a replaying stream of fixed and custom presets, and calls to
 * add, count, check space for and remove custom presets.
 */
package com.miretro.streammagic.home.audiosettings.eq.presets

import com.miretro.streammagic.home.audiosettings.eq.model.EqPreset
import com.miretro.streammagic.home.audiosettings.eq.model.EqSaveStatus
import io.reactivex.subjects.BehaviorSubject

interface IEqPresetsRepository {
    fun presets() : BehaviorSubject<List<EqPreset>>
    fun addCustomPreset(eqPreset: EqPreset) : EqSaveStatus
    fun isAllowedToSave(): Boolean
    fun customPresetsSize(): Int
    fun removeCustomPreset(eqPreset: EqPreset)
}
