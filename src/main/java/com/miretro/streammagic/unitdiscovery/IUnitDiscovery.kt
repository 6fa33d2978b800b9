package com.miretro.streammagic.unitdiscovery

import com.miretro.streammagic.model.data.SMoIPUnit

import io.reactivex.Observable

import java.util.ArrayList

/**
 * Contract for SMOIPUnit discovery methods.
 */
interface IUnitDiscovery {
    val units: ArrayList<SMoIPUnit>
    fun onUnitFound(): Observable<SMoIPUnit>
    /**
     * Emits the whole current list on each change.
     */
    fun onListChanges(): Observable<ArrayList<SMoIPUnit>>
    fun clear()
}
